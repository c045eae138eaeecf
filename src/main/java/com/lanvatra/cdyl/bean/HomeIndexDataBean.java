/*
 * Models the home screen payload: sign-in state, balances and three nested settings objects, bound
 * key for key to the sample above. Primitive fields read 0 or false when a key is missing, while
 * strings and nested objects read null. Every nested getter therefore needs a null check before
 * its own getters are called. One class, GoldenBeanSettingBean, serves both golden_bean_setting
 * and time_limit_coin_setting, because the two objects share the same four keys.
 */
package com.lanvatra.cdyl.bean;

public class HomeIndexDataBean {

    /**
     * consecutive_signed_in_days : 0 # 连续签到天数
     * can_sign_in_now : true # 可以立即签到
     * next_sign_in_seconds : 0 # 距离下次签到秒数，单位秒
     * balance : 1 # 豆豆总数，单位分
     * rmb : 0.01
     * guide_red_packet:
     * key: 1
     * title: 领取1元礼包
     * golden_bean_setting:
     * receive_amount_min: 1 # 最小领取额度
     * receive_amount_max: 1 # 最大领取额度
     * double_num: 0 # 倍数
     * interval_seconds: 0 # 距离下次领取秒数，单位秒
     * time_limit_coin_setting: # 可以为空
     * receive_amount_min: 1  # 最小领取额度
     * receive_amount_max: 1  # 最大领取额度
     * double_num: 0  # 倍数
     * interval_seconds: 0  # 距离下次领取秒数，单位秒
     * recharge_info:
     * if_today_reward_max: false # 是否已经达到每日上限，false 为未达到，true为已达到
     * recharge_reward_setting:
     * every_day_amount_max: 0  # 每天最多能领取多少钱，单位：分
     * every_time_amount_max: 0 # 每次最多能领取多少钱，单位：分
     * every_time_beat_amount: 0 # 每次击败多少人的领取数值
     * every_time_interval_seconds: 0 # 多久可以领取一次
     */

    private int consecutive_signed_in_days;
    /**
     * This is a primitive boolean, so a missing key reads as false and looks the same as sign-in
     * not being allowed.
     */
    private boolean can_sign_in_now;

    /**
     * Counted in seconds, not milliseconds. A millisecond-based timer needs it multiplied by 1000,
     * so 90 s becomes 90000 ms.
     */
    private int next_sign_in_seconds;
    /**
     * balance is in fen and rmb is the same value in the main unit, both kept as text. The sample
     * pairs balance 1 with rmb 0.01, that is 1 / 100.
     */
    private String balance;
    private String rmb;

    private GuideRedPacketBean guide_red_packet;

    /**
     * Key and display title of one gift entry. key is an int, so a missing key reads as 0.
     */
    public static class GuideRedPacketBean {
        /**
         * key : 1
         * title : 领取1元礼包
         */

        private int key;
        private String title;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * Null if the key is absent. Its four values are strings even though the sample shows numbers.
     */
    private GoldenBeanSettingBean golden_bean_setting;

    /**
     * golden_bean_setting: # 现金宝
     * receive_amount_min: 1
     * receive_amount_max: 1
     * double_num: 0
     * interval_seconds: 0
     */
    public static class GoldenBeanSettingBean {
        /**
         * Seconds until the next claim, as text. The sample's "0" means there is no wait.
         */
        private String interval_seconds;
        /**
         * The min and max claim amounts are both text. Compare them as numbers, because as strings
         * "9" sorts after "10".
         */
        private String receive_amount_min;
        private String receive_amount_max;
        private String double_num;

        public String getInterval_seconds() {
            return interval_seconds;
        }

        public void setInterval_seconds(String interval_seconds) {
            this.interval_seconds = interval_seconds;
        }

        public String getReceive_amount_min() {
            return receive_amount_min;
        }

        public void setReceive_amount_min(String receive_amount_min) {
            this.receive_amount_min = receive_amount_min;
        }

        public String getReceive_amount_max() {
            return receive_amount_max;
        }

        public void setReceive_amount_max(String receive_amount_max) {
            this.receive_amount_max = receive_amount_max;
        }

        public String getDouble_num() {
            return double_num;
        }

        public void setDouble_num(String double_num) {
            this.double_num = double_num;
        }
    }

    /**
     * Uses the GoldenBeanSettingBean shape. The sample marks it as possibly empty, so it can be
     * null even while golden_bean_setting is set.
     */
    private GoldenBeanSettingBean time_limit_coin_setting;

    private RechargeInfoBean recharge_info;

    /**
     * Wraps the daily-cap flag and a nested limits object. Either the outer or the inner object
     * can be null when its key is missing.
     */
    public static class RechargeInfoBean {
        /**
         * This is a primitive, so absence reads as false, which means the cap is not reached.
         */
        private boolean if_today_reward_max;
        private RechargeRewardSettingBean recharge_reward_setting;

        public RechargeRewardSettingBean getRecharge_reward_setting() {
            return recharge_reward_setting;
        }

        public void setRecharge_reward_setting(RechargeRewardSettingBean recharge_reward_setting) {
            this.recharge_reward_setting = recharge_reward_setting;
        }

        public boolean isIf_today_reward_max() {
            return if_today_reward_max;
        }

        public void setIf_today_reward_max(boolean if_today_reward_max) {
            this.if_today_reward_max = if_today_reward_max;
        }

        /**
         * Holds four limits as strings, in fen or seconds per the sample, and callers must parse
         * them. For example, every_day_amount_max "500" would mean 5.00 a day.
         */
        public static class RechargeRewardSettingBean {
            private String every_day_amount_max;
            private String every_time_amount_max;
            private String every_time_beat_amount;
            private String every_time_interval_seconds;

            public String getEvery_time_interval_seconds() {
                return every_time_interval_seconds;
            }

            public void setEvery_time_interval_seconds(String every_time_interval_seconds) {
                this.every_time_interval_seconds = every_time_interval_seconds;
            }

            public String getEvery_time_beat_amount() {
                return every_time_beat_amount;
            }

            public void setEvery_time_beat_amount(String every_time_beat_amount) {
                this.every_time_beat_amount = every_time_beat_amount;
            }

            public String getEvery_day_amount_max() {
                return every_day_amount_max;
            }

            public void setEvery_day_amount_max(String every_day_amount_max) {
                this.every_day_amount_max = every_day_amount_max;
            }

            public String getEvery_time_amount_max() {
                return every_time_amount_max;
            }

            public void setEvery_time_amount_max(String every_time_amount_max) {
                this.every_time_amount_max = every_time_amount_max;
            }
        }
    }

    public int getConsecutive_signed_in_days() {
        return consecutive_signed_in_days;
    }

    public void setConsecutive_signed_in_days(int consecutive_signed_in_days) {
        this.consecutive_signed_in_days = consecutive_signed_in_days;
    }

    public boolean isCan_sign_in_now() {
        return can_sign_in_now;
    }

    public void setCan_sign_in_now(boolean can_sign_in_now) {
        this.can_sign_in_now = can_sign_in_now;
    }

    public int getNext_sign_in_seconds() {
        return next_sign_in_seconds;
    }

    public void setNext_sign_in_seconds(int next_sign_in_seconds) {
        this.next_sign_in_seconds = next_sign_in_seconds;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public GuideRedPacketBean getGuide_red_packet() {
        return guide_red_packet;
    }

    public void setGuide_red_packet(GuideRedPacketBean guide_red_packet) {
        this.guide_red_packet = guide_red_packet;
    }

    public GoldenBeanSettingBean getGolden_bean_setting() {
        return golden_bean_setting;
    }

    public void setGolden_bean_setting(GoldenBeanSettingBean golden_bean_setting) {
        this.golden_bean_setting = golden_bean_setting;
    }

    /**
     * May return null even when getGolden_bean_setting does not, since the two are bound
     * independently.
     */
    public GoldenBeanSettingBean getTime_limit_coin_setting() {
        return time_limit_coin_setting;
    }

    public void setTime_limit_coin_setting(GoldenBeanSettingBean time_limit_coin_setting) {
        this.time_limit_coin_setting = time_limit_coin_setting;
    }

    public RechargeInfoBean getRecharge_info() {
        return recharge_info;
    }

    public void setRecharge_info(RechargeInfoBean recharge_info) {
        this.recharge_info = recharge_info;
    }


}
