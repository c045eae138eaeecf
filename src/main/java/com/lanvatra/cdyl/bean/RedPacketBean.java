/*
 * Holds one red packet record as plain fields with getters and setters that store and return
 * values unchanged. amount and reward_doubling_id are int and read 0 when unset; the other six are
 * strings and read null.
 */
package com.lanvatra.cdyl.bean;

public class RedPacketBean {

    private int amount;
    private String rmb;
    private String record_id;
    private String created_at;
    private String reward_doubling_type;
    /**
     * An int here, while LuckTurntableStatusBean and LuckyTurntableBean hold reward_doubling_id as
     * a String, so passing it between them needs a conversion.
     */
    private int reward_doubling_id;
    /**
     * Text here, unlike the int balance in ReceiveRedPacketBean, and balance_rmb is not derived
     * from it.
     */
    private String balance;
    private String balance_rmb;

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

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance_rmb() {
        return balance_rmb;
    }

    public void setBalance_rmb(String balance_rmb) {
        this.balance_rmb = balance_rmb;
    }
}
