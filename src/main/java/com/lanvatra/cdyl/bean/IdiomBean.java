/*
 * Read-only holder of one idiom puzzle: a subject with an id, a keyword, option strings and a list
 * of idioms. Each idiom gives its word as a list of strings plus an int direction and position.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class IdiomBean {

    private IdiomSubjectBean idiom_subject;

    public IdiomSubjectBean getIdiom_subject() {
        return idiom_subject;
    }

    public static class IdiomSubjectBean {
        private int idiom_subject_id;
        private String keyword;
        private List<String> options;
        private List<IdiomsBean> idioms;

        public int getIdiom_subject_id() {
            return idiom_subject_id;
        }

        public String getKeyword() {
            return keyword;
        }

        public List<String> getOptions() {
            return options;
        }

        public List<IdiomsBean> getIdioms() {
            return idioms;
        }

        public static class IdiomsBean {
            /**
             * A list of strings rather than one string; when unset it is null, not empty.
             */
            private List<String> word;
            private int direction;
            private int position;

            public List<String> getWord() {
                return word;
            }

            public int getDirection() {
                return direction;
            }

            public int getPosition() {
                return position;
            }
        }
    }
}
