/*
 * Read-only holder of one entry: an int level, an int conditions value and a name string.
 */
package com.lanvatra.cdyl.bean;

public class OfficalListBean {

    private int level;
    private int conditions;
    private String name;

    public int getLevel() {
        return level;
    }

    public int getConditions() {
        return conditions;
    }

    public String getName() {
        return name;
    }
}
