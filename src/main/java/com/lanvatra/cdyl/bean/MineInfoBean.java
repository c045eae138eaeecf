/*
 * Read-only holder of balance and switch_money, both kept as strings.
 */
package com.lanvatra.cdyl.bean;

public class MineInfoBean {

    private String balance;
    private String switch_money;

    public String getBalance() {
        return balance;
    }

    public String getSwitch_money() {
        return switch_money;
    }
}
