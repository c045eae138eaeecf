/*
 * Combines the fields of two payloads in one class: the reward-doubling id and type, and a guess
 * result with amount, multiplier, result type and remaining tries. Whichever payload is bound, the
 * other's fields stay null. Every field is a String.
 */
package com.lanvatra.cdyl.bean;

public class GuessSizeBean {
    /*"amount": 700,  # 奖励 （单位分）
                    "double_num": 1.5,  # 倍数
                    "result_type": 2,  # 0 = 普通
                    "times": 2  # 剩余次数 （如果今天达到上限，值为0）*/

    /*
     * reward_doubling_id : 1
     * reward_doubling_type : 2
     */
    private String reward_doubling_id;
    private String reward_doubling_type;

    public String getReward_doubling_id() {
        return reward_doubling_id;
    }

    public void setReward_doubling_id(String reward_doubling_id) {
        this.reward_doubling_id = reward_doubling_id;
    }

    public String getReward_doubling_type() {
        return reward_doubling_type;
    }

    public void setReward_doubling_type(String reward_doubling_type) {
        this.reward_doubling_type = reward_doubling_type;
    }

    /**
     * Given in fen per the sample, so "700" is 7.00 in the main unit. Parse it before scaling by
     * double_num, for example 700 × 1.5 = 1050.
     */
    private String amount;
    private String double_num;
    private String result_type;
    private String times;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDouble_num() {
        return double_num;
    }

    public void setDouble_num(String double_num) {
        this.double_num = double_num;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
