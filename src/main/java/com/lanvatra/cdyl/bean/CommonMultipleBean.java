/*
 * Read-only holder of an int amount, plus balance and balance_rmb kept as strings rather than
 * numbers.
 */
package com.lanvatra.cdyl.bean;

public class CommonMultipleBean {

    private int amount;
    private String balance;
    private String balance_rmb;

    public int getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getBalance_rmb() {
        return balance_rmb;
    }
}
