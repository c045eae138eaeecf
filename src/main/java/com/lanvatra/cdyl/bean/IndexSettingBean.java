/*
 * Holds a settings tree as plain mutable fields: one top-level object with three nested setting
 * objects and two lists, and each nested type is a static holder of its own. Nothing is computed
 * or validated here. Every getter returns its field as stored, and every setter replaces it, so a
 * list handed in is kept by reference and later changes to it show through. Unset object and list
 * fields read as null and the single int field reads as 0, so callers must check for null before
 * walking into a nested setting or list.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class IndexSettingBean {
    /**
     * Null until set, so a caller reading day_num or hour_num must check this reference first.
     */
    private LittleRedPacketSettingBean little_red_packet_setting;
    private SignInSettingBean sign_in_setting;
    private RedPacketMaxAmountSettingBean red_packet_max_amount_setting;
    /**
     * Holds the exact List passed to the setter, and the getter hands back that same list, so
     * edits by either side are shared. It may be null or empty.
     */
    private List<String> new_user_message_setting;
    /**
     * Shares by reference in the same way as the message list. Elements keep whatever order the
     * setter received, and nothing here sorts them by start_time or end_time.
     */
    private List<HourRedPacketSettingBean> hour_red_packet_setting;

    public LittleRedPacketSettingBean getLittle_red_packet_setting() {
        return little_red_packet_setting;
    }

    public void setLittle_red_packet_setting(LittleRedPacketSettingBean little_red_packet_setting) {
        this.little_red_packet_setting = little_red_packet_setting;
    }

    public SignInSettingBean getSign_in_setting() {
        return sign_in_setting;
    }

    public void setSign_in_setting(SignInSettingBean sign_in_setting) {
        this.sign_in_setting = sign_in_setting;
    }

    public RedPacketMaxAmountSettingBean getRed_packet_max_amount_setting() {
        return red_packet_max_amount_setting;
    }

    public void setRed_packet_max_amount_setting(RedPacketMaxAmountSettingBean red_packet_max_amount_setting) {
        this.red_packet_max_amount_setting = red_packet_max_amount_setting;
    }

    public List<String> getNew_user_message_setting() {
        return new_user_message_setting;
    }

    public void setNew_user_message_setting(List<String> new_user_message_setting) {
        this.new_user_message_setting = new_user_message_setting;
    }

    public List<HourRedPacketSettingBean> getHour_red_packet_setting() {
        return hour_red_packet_setting;
    }

    public void setHour_red_packet_setting(List<HourRedPacketSettingBean> hour_red_packet_setting) {
        this.hour_red_packet_setting = hour_red_packet_setting;
    }

    /**
     * Both values are kept as text rather than numbers, so a caller doing arithmetic must parse
     * them and handle null or non-numeric strings itself.
     */
    public static class LittleRedPacketSettingBean {
        private String day_num;
        private String hour_num;

        public String getDay_num() {
            return day_num;
        }

        public void setDay_num(String day_num) {
            this.day_num = day_num;
        }

        public String getHour_num() {
            return hour_num;
        }

        public void setHour_num(String hour_num) {
            this.hour_num = hour_num;
        }
    }

    public static class SignInSettingBean {
        /**
         * An int, so it reads 0 until set. What 0 or any other value means is decided outside this
         * class.
         */
        private int is_sign_in_open;
        private List<ConfBean> conf;

        public int getIs_sign_in_open() {
            return is_sign_in_open;
        }

        public void setIs_sign_in_open(int is_sign_in_open) {
            this.is_sign_in_open = is_sign_in_open;
        }

        public List<ConfBean> getConf() {
            return conf;
        }

        public void setConf(List<ConfBean> conf) {
            this.conf = conf;
        }

        /**
         * One entry of the conf list. Both day and reward are text, so ordering or matching
         * entries by day means parsing day first.
         */
        public static class ConfBean {
            private String day;
            private String reward;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }
        }
    }

    /**
     * Five independent text values with no cross-checks. Nothing here ties login_red_packet to
     * login_red_packet_rmb, so they stay consistent only if whoever sets them keeps them so.
     */
    public static class RedPacketMaxAmountSettingBean {
        private String hour_red_packet;
        private String little_red_packet;
        private String login_red_packet;
        private String login_red_packet_rmb;
        private String new_user_red_packet;

        public String getNew_user_red_packet() {
            return new_user_red_packet;
        }

        public void setNew_user_red_packet(String new_user_red_packet) {
            this.new_user_red_packet = new_user_red_packet;
        }

        public String getHour_red_packet() {
            return hour_red_packet;
        }

        public void setHour_red_packet(String hour_red_packet) {
            this.hour_red_packet = hour_red_packet;
        }

        public String getLittle_red_packet() {
            return little_red_packet;
        }

        public void setLittle_red_packet(String little_red_packet) {
            this.little_red_packet = little_red_packet;
        }

        public String getLogin_red_packet() {
            return login_red_packet;
        }

        public void setLogin_red_packet(String login_red_packet) {
            this.login_red_packet = login_red_packet;
        }

        public String getLogin_red_packet_rmb() {
            return login_red_packet_rmb;
        }

        public void setLogin_red_packet_rmb(String login_red_packet_rmb) {
            this.login_red_packet_rmb = login_red_packet_rmb;
        }
    }

    /**
     * start_time and end_time are plain strings with no parsing or ordering check, so an entry
     * whose end precedes its start is held as is.
     */
    public static class HourRedPacketSettingBean {
        private String title;
        private String note;
        private String start_time;
        private String end_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
