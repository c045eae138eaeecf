/*
 * Read-only data holder with no setters or constructor, exposing an amount, double_num, and a
 * reward_doubling id and type.
 */
package com.lanvatra.cdyl.bean;

public class receivSalaryBean {

    private int amount;
    private int double_num;
    private int reward_doubling_id;
    private String reward_doubling_type;

    public int getAmount() {
        return amount;
    }

    public int getDouble_num() {
        return double_num;
    }

    public int getReward_doubling_id() {
        return reward_doubling_id;
    }

    public String getReward_doubling_type() {
        return reward_doubling_type;
    }
}
