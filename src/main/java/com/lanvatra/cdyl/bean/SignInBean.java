/*
 * Holds seven values, among them amount, balance and is_double, each behind a plain getter and
 * setter. Unlike in ScratchSignBean, amount and balance are Strings here, so numeric use needs
 * parsing, and an unset value is null rather than 0.
 */
package com.lanvatra.cdyl.bean;

public class SignInBean {

    private String amount;
    private String rmb;
    private int reward_doubling_id;
    private String reward_doubling_type;
    /**
     * withdrawal_need_money is a String and stays null until set.
     */
    private String withdrawal_need_money;
    private String balance;
    /**
     * is_double is an int and reads 0 when unset; SignInCenterBean stores a field of the same name
     * as a String.
     */
    private int is_double;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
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

    public String getWithdrawal_need_money() {
        return withdrawal_need_money;
    }

    public void setWithdrawal_need_money(String withdrawal_need_money) {
        this.withdrawal_need_money = withdrawal_need_money;
    }

    public int getIs_double() {
        return is_double;
    }

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
