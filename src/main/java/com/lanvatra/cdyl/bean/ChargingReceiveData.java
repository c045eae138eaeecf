/*
 * Holds the result of one claim. amount is an int that reads 0 if absent, while userCoin and rmb
 * are text that must be parsed before any arithmetic.
 */
package com.lanvatra.cdyl.bean;

public class ChargingReceiveData {
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    private String userCoin;

    public String getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(String userCoin) {
        this.userCoin = userCoin;
    }

    private String rmb;

    public String getRmb() {
        return rmb;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }
}
