/*
 * Mutable holder for four values, amount, rmb, reward_doubling_id and reward_doubling_type, with
 * one plain getter and setter each and no logic.
 */
package com.lanvatra.cdyl.bean;

public class ScratchSignBean {

    /**
     * amount is an int here, while SignInBean keeps amount as a String, so copying between the two
     * needs conversion.
     */
    private int amount;
    private String rmb;
    private int reward_doubling_id;
    private String reward_doubling_type;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getReward_doubling_type() {
        return reward_doubling_type;
    }

    public void setReward_doubling_type(String reward_doubling_type) {
        this.reward_doubling_type = reward_doubling_type;
    }

    public int getReward_doubling_id() {
        return reward_doubling_id;
    }

    public void setReward_doubling_id(int reward_doubling_id) {
        this.reward_doubling_id = reward_doubling_id;
    }
}
