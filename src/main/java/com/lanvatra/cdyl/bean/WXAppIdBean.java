/*
 * Wraps a single wx_app_id string, which is null when never set.
 */
package com.lanvatra.cdyl.bean;

public class WXAppIdBean {

    private String wx_app_id;

    public String getWx_app_id() {
        return wx_app_id;
    }
}
