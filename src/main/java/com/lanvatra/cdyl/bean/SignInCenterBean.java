/*
 * Holds twelve values in flat fields, one of them a conf list of static nested ConfBean entries.
 * Accessors only read or write fields, with one twist: the Multiple and Ultiple accessor pairs
 * reach the same multiple_sign_in_receive_amount_min and multiple_sign_in_receive_amount_max
 * fields, so a value set through either name is read back through both. Several counts are Strings
 * here though they are ints in other classes of the package.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class SignInCenterBean {

    private int is_sign_in_open;
    private String total_rmb;
    /**
     * next_sign_in_seconds, available_times and is_double are Strings, so they read null when
     * unset and need parsing before arithmetic. ScratchGoldBean keeps available_times and
     * is_double as ints.
     */
    private String next_sign_in_seconds;
    private String available_times;
    private String is_double;
    /**
     * Nothing checks that the max is at least the min: setting max 5 and min 8 stores both as
     * given, and both read 0 when unset.
     */
    private int multiple_sign_in_receive_amount_max;
    private int multiple_sign_in_receive_amount_min;
    /**
     * daily_sign_in_times and daily_sign_in_interval_seconds are ints that read 0 when unset; no
     * method combines them.
     */
    private int daily_sign_in_times;
    private int daily_sign_in_interval_seconds;
    private int advanced_sign_in_reward_rmb;
    private String notes;
    private List<ConfBean> conf;

    public String getIs_double() {
        return is_double;
    }

    public void setIs_double(String is_double) {
        this.is_double = is_double;
    }

    /**
     * These setters, declared before their getters, write the same fields as
     * setUltiple_sign_in_receive_amount_min and setUltiple_sign_in_receive_amount_max further
     * down.
     */
    public void setMultiple_sign_in_receive_amount_min(int multiple_sign_in_receive_amount_min) {
        this.multiple_sign_in_receive_amount_min = multiple_sign_in_receive_amount_min;
    }

    public void setMultiple_sign_in_receive_amount_max(int multiple_sign_in_receive_amount_max) {
        this.multiple_sign_in_receive_amount_max = multiple_sign_in_receive_amount_max;
    }

    public int getMultiple_sign_in_receive_amount_min() {
        return multiple_sign_in_receive_amount_min;
    }

    public int getMultiple_sign_in_receive_amount_max() {
        return multiple_sign_in_receive_amount_max;
    }

    public int getIs_sign_in_open() {
        return is_sign_in_open;
    }

    public void setIs_sign_in_open(int is_sign_in_open) {
        this.is_sign_in_open = is_sign_in_open;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getDaily_sign_in_times() {
        return daily_sign_in_times;
    }

    public void setDaily_sign_in_times(int daily_sign_in_times) {
        this.daily_sign_in_times = daily_sign_in_times;
    }

    public int getDaily_sign_in_interval_seconds() {
        return daily_sign_in_interval_seconds;
    }

    public void setDaily_sign_in_interval_seconds(int daily_sign_in_interval_seconds) {
        this.daily_sign_in_interval_seconds = daily_sign_in_interval_seconds;
    }

    /**
     * Second accessor pair for multiple_sign_in_receive_amount_min. After
     * setMultiple_sign_in_receive_amount_min(3) this returns 3, and a later setUltiple call
     * overwrites what getMultiple returns.
     */
    public int getUltiple_sign_in_receive_amount_min() {
        return multiple_sign_in_receive_amount_min;
    }

    public void setUltiple_sign_in_receive_amount_min(int ultiple_sign_in_receive_amount_min) {
        this.multiple_sign_in_receive_amount_min = ultiple_sign_in_receive_amount_min;
    }

    /**
     * The max field is shared the same way: getUltiple_sign_in_receive_amount_max and
     * getMultiple_sign_in_receive_amount_max both return whichever setter ran last.
     */
    public int getUltiple_sign_in_receive_amount_max() {
        return multiple_sign_in_receive_amount_max;
    }

    public void setUltiple_sign_in_receive_amount_max(int ultiple_sign_in_receive_amount_max) {
        this.multiple_sign_in_receive_amount_max = ultiple_sign_in_receive_amount_max;
    }

    public int getAdvanced_sign_in_reward_rmb() {
        return advanced_sign_in_reward_rmb;
    }

    public void setAdvanced_sign_in_reward_rmb(int advanced_sign_in_reward_rmb) {
        this.advanced_sign_in_reward_rmb = advanced_sign_in_reward_rmb;
    }

    public String getTotal_rmb() {
        return total_rmb;
    }

    public void setTotal_rmb(String total_rmb) {
        this.total_rmb = total_rmb;
    }

    public String getNext_sign_in_seconds() {
        return next_sign_in_seconds;
    }

    public void setNext_sign_in_seconds(String next_sign_in_seconds) {
        this.next_sign_in_seconds = next_sign_in_seconds;
    }

    public String getAvailable_times() {
        return available_times;
    }

    public void setAvailable_times(String available_times) {
        this.available_times = available_times;
    }

    public List<ConfBean> getConf() {
        return conf;
    }

    public void setConf(List<ConfBean> conf) {
        this.conf = conf;
    }

    /**
     * Static nested entry of conf. This ConfBean is a different type from
     * ScratchSignCentreBean.ConfBean despite the same simple name; it adds advanced_reward and
     * reward_type and has no is_tomorrow or is_today flag.
     */
    public static class ConfBean {

        private int day;
        private String reward;
        private String reward_value;
        private int is_sign_in;
        private String date;
        private String rmb;
        /**
         * advanced_reward is a String, null until set, and no method relates it to reward or
         * reward_value.
         */
        private String advanced_reward;
        private int reward_type;

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getReward_value() {
            return reward_value;
        }

        public void setReward_value(String reward_value) {
            this.reward_value = reward_value;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public String getAdvanced_reward() {
            return advanced_reward;
        }

        public void setAdvanced_reward(String advanced_reward) {
            this.advanced_reward = advanced_reward;
        }

        public int getIs_sign_in() {
            return is_sign_in;
        }

        public void setIs_sign_in(int is_sign_in) {
            this.is_sign_in = is_sign_in;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
