/*
 * Holds one turntable state record as mutable fields with plain accessors and no logic. It mixes
 * int fields (times, reward) with text fields, so an unset int reads 0 while an unset string reads
 * null, and callers must check the two differently. double_num and amount are strings here, unlike
 * the int fields beside them, so arithmetic on them needs parsing first.
 */
package com.lanvatra.cdyl.bean;

public class LuckTurntableStatusBean {
    private int times;
    private String double_num;
    private int reward;
    private String amount;
    private String prize_id;

    private String reward_doubling_id;
    private String reward_doubling_type;

    private String prize_type;
    /**
     * Starts false and changes only through setCheck, independent of every other field.
     */
    private boolean isCheck;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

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

    public String getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getDouble_num() {
        return double_num;
    }

    public void setDouble_num(String double_num) {
        this.double_num = double_num;
    }
}
