/*
 * Holds the result of receiving a gift as plain fields with pass-through accessors. user_balance
 * is the only int and reads 0 when unset. amount, the two rmb values and withdrawal_need_money are
 * strings, and none is derived from another, so user_balance and user_rmb can disagree if set
 * separately.
 */
package com.lanvatra.cdyl.bean;

public class MysteriousGiftReceiveBean {

    private String amount;
    private int user_balance;
    private String user_rmb;
    private String rmb;
    private String withdrawal_need_money;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(int user_balance) {
        this.user_balance = user_balance;
    }

    public String getUser_rmb() {
        return user_rmb;
    }

    public void setUser_rmb(String user_rmb) {
        this.user_rmb = user_rmb;
    }

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public String getWithdrawal_need_money() {
        return withdrawal_need_money;
    }

    public void setWithdrawal_need_money(String withdrawal_need_money) {
        this.withdrawal_need_money = withdrawal_need_money;
    }
}
