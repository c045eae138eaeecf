/*
 * Holds one text value, help_id, with a getter and setter; it is null until set.
 */
package com.lanvatra.cdyl.bean;

public class OpenBean {
    private String help_id;

    public String getHelp_id() {
        return help_id;
    }

    public void setHelp_id(String help_id) {
        this.help_id = help_id;
    }
}
