/*
 * Read-only holder of a string id and an is_first flag, which is false when unset.
 */
package com.lanvatra.cdyl.bean;

public class VisitorLoginBean {

    private String id;
    private boolean is_first;

    public String getId() {
        return id;
    }

    public boolean isIs_first() {
        return is_first;
    }
}
