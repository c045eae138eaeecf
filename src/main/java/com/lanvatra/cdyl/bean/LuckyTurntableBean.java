/*
 * Plain holder for a turntable result, with getters and setters that store and return each field
 * unchanged. Unlike LuckTurntableStatusBean, amount, prize_id, prize_type and double_num are int
 * here. An unset value therefore reads as 0 rather than null and cannot be told apart from a real
 * zero.
 */
package com.lanvatra.cdyl.bean;

public class LuckyTurntableBean {
    private int amount;
    private int prize_id;
    private int prize_type;
    private String reward_doubling_id;
    private String reward_doubling_type;
    private int double_num;
    /**
     * No conversion is done here. balanceRmb is a separate string and is not derived from balance
     * and goldToRmb, so the three can disagree if they are set separately.
     */
    private int goldToRmb;
    private int balance;
    private String balanceRmb;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public int getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(int prize_type) {
        this.prize_type = prize_type;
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

    public int getDouble_num() {
        return double_num;
    }

    public void setDouble_num(int double_num) {
        this.double_num = double_num;
    }

    public int getGoldToRmb() {
        return goldToRmb;
    }

    public void setGoldToRmb(int goldToRmb) {
        this.goldToRmb = goldToRmb;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getBalanceRmb() {
        return balanceRmb;
    }

    public void setBalanceRmb(String balanceRmb) {
        this.balanceRmb = balanceRmb;
    }
}
