/*
 * Read-only holder of salary state: the current rank's name and level, a count of items that can
 * be received, the rounds left until the next rank and that rank's name. It also holds a list of
 * rank entries, each with an id, name, receive flag, next receive time and level.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class SalaryInfoBean {

    private NowOfficialRankInfoBean now_official_rank_info;
    /**
     * Ints read 0 when unset, so a zero cannot be told apart from a missing value.
     */
    private int can_receive_num;
    private int next_official_rank_diff_round;
    private String next_official_rank_name;
    private List<OfficialRankInfoBean> official_rank_info;

    public NowOfficialRankInfoBean getNow_official_rank_info() {
        return now_official_rank_info;
    }

    public int getCan_receive_num() {
        return can_receive_num;
    }

    public int getNext_official_rank_diff_round() {
        return next_official_rank_diff_round;
    }

    public String getNext_official_rank_name() {
        return next_official_rank_name;
    }

    public List<OfficialRankInfoBean> getOfficial_rank_info() {
        return official_rank_info;
    }

    /**
     * Holds only name and level, a subset of OfficialRankInfoBean's fields.
     */
    public static class NowOfficialRankInfoBean {
        private String name;
        private int level;

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }

    public static class OfficialRankInfoBean {
        private int id;
        private String name;
        /**
         * if_receive is a boolean here, unlike the int flags in other holders.
         */
        private boolean if_receive;
        private int next_receive_time;
        private int level;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isIf_receive() {
            return if_receive;
        }

        public int getNext_receive_time() {
            return next_receive_time;
        }

        public int getLevel() {
            return level;
        }
    }
}
