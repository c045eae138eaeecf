/*
 * Read-only holder for a withdrawal way: its id and whether WeChat is bound.
 */
package com.lanvatra.cdyl.bean;

public class WithdrawWayBean {

    private int id;
    private boolean is_bind_wechat;

    public int getId() {
        return id;
    }

    public boolean isIs_bind_wechat() {
        return is_bind_wechat;
    }
}
