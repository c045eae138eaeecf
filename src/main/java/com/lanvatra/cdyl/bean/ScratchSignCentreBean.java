/*
 * Holds six values: two totals, a today flag, a day count, an open flag and a conf list of static
 * nested ConfBean entries, each with one accessor pair and no logic. Nothing links the fields:
 * signed_in_days is not derived from conf, and total_amount is not summed from it.
 */
package com.lanvatra.cdyl.bean;

import java.util.List;

public class ScratchSignCentreBean {

    private int total_amount;
    private String total_rmb;
    /**
     * Boolean wrapper, so it reads null until set; unboxing that null in a condition throws
     * NullPointerException.
     */
    private Boolean today_is_signed_in;
    private int signed_in_days;
    /**
     * is_sign_in_open is an int rather than a boolean, so it holds any integer and reads 0 when
     * unset.
     */
    private int is_sign_in_open;
    /**
     * Stored and returned by reference, and null until setConf runs.
     */
    private List<ConfBean> conf;

    public int getIs_sign_in_open() {
        return is_sign_in_open;
    }

    public void setIs_sign_in_open(int is_sign_in_open) {
        this.is_sign_in_open = is_sign_in_open;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_rmb() {
        return total_rmb;
    }

    public void setTotal_rmb(String total_rmb) {
        this.total_rmb = total_rmb;
    }

    public Boolean isToday_is_signed_in() {
        return today_is_signed_in;
    }

    public void setToday_is_signed_in(Boolean today_is_signed_in) {
        this.today_is_signed_in = today_is_signed_in;
    }

    public int getSigned_in_days() {
        return signed_in_days;
    }

    public void setSigned_in_days(int signed_in_days) {
        this.signed_in_days = signed_in_days;
    }

    public List<ConfBean> getConf() {
        return conf;
    }

    public void setConf(List<ConfBean> conf) {
        this.conf = conf;
    }

    public static class ConfBean {

        private int day;
        private String reward;
        private String reward_value;
        /**
         * is_sign_in is an int flag, while is_tomorrow and is_today below are boolean-typed.
         */
        private int is_sign_in;
        private String rmb;
        private String date;
        /**
         * is_tomorrow is a Boolean wrapper that can be null, but is_today is a primitive boolean
         * that reads false when never set. An unset entry therefore reads as false for today but
         * null for tomorrow.
         */
        private Boolean is_tomorrow;
        private boolean is_today;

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

        public int getIs_sign_in() {
            return is_sign_in;
        }

        public void setIs_sign_in(int is_sign_in) {
            this.is_sign_in = is_sign_in;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Boolean isIs_tomorrow() {
            return is_tomorrow;
        }

        public void setIs_tomorrow(Boolean is_tomorrow) {
            this.is_tomorrow = is_tomorrow;
        }

        public boolean isIs_today() {
            return is_today;
        }

        public void setIs_today(boolean is_today) {
            this.is_today = is_today;
        }
    }
}
