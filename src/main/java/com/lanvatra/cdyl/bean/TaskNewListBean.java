/*
 * Read-only holder of a task list split into daily_task and limited_task entries. Both entry
 * classes declare the same six fields: jump URL, need_token, image, name, description and amount.
 * Because they are separate types, a list of one cannot be passed where the other is expected.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class TaskNewListBean {

    /**
     * Named in camelCase, unlike the snake_case fields around it; a parser that matches field
     * names expects the key taskList.
     */
    private TaskListBean taskList;

    public TaskListBean getTaskList() {
        return taskList;
    }

    public static class TaskListBean {
        private List<DailyTaskBean> daily_task;
        private List<LimitedTaskBean> limited_task;

        public List<DailyTaskBean> getDaily_task() {
            return daily_task;
        }

        public List<LimitedTaskBean> getLimited_task() {
            return limited_task;
        }

        public static class DailyTaskBean {
            private String jump_url;
            /**
             * need_token is an int and reads 0 when unset.
             */
            private int need_token;
            private String img;
            private String name;
            private String description;
            /**
             * amount is an int here, while other holders keep money values as strings.
             */
            private int amount;

            public String getJump_url() {
                return jump_url;
            }

            public int getNeed_token() {
                return need_token;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public int getAmount() {
                return amount;
            }
        }

        /**
         * Mirrors DailyTaskBean, so a change to one class's fields should be checked against the
         * other.
         */
        public static class LimitedTaskBean {
            private String jump_url;
            private int need_token;
            private String img;
            private String name;
            private String description;
            private int amount;

            public String getJump_url() {
                return jump_url;
            }

            public int getNeed_token() {
                return need_token;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
