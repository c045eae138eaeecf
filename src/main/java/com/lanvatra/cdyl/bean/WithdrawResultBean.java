/*
 * Serializable, so instances can go into an Intent extra or a Bundle; amount, created_at and
 * out_biz_no all stay strings.
 */
package com.lanvatra.cdyl.bean;

import java.io.Serializable;

public class WithdrawResultBean implements Serializable {

    private String amount;
    private String created_at;
    private String out_biz_no;

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOut_biz_no() {
        return out_biz_no;
    }
}
