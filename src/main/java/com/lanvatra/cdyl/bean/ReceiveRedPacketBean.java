/*
 * Holds the result of receiving a red packet as plain fields with pass-through accessors. amount,
 * goldToRmb and balance are int and read 0 when unset; the rest are strings and read null. rmb and
 * balanceRmb are stored as given, not computed from amount, balance or goldToRmb, so they can
 * disagree if set separately.
 */
package com.lanvatra.cdyl.bean;

public class ReceiveRedPacketBean {

    private int amount;
    private String rmb;
    private int goldToRmb;
    private int balance;
    private String withdrawal_need_money;

    private String reward;

    /**
     * Text here, while LuckTurntableStatusBean keeps a field of the same name as an int, so it
     * must be parsed before counting.
     */
    private String times;
    private String balanceRmb;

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

    public String getWithdrawal_need_money() {
        return withdrawal_need_money;
    }

    public void setWithdrawal_need_money(String withdrawal_need_money) {
        this.withdrawal_need_money = withdrawal_need_money;
    }


    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getBalanceRmb() {
        return balanceRmb;
    }

    public void setBalanceRmb(String balanceRmb) {
        this.balanceRmb = balanceRmb;
    }
}
