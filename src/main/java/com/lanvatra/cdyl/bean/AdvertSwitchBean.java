/*
 * Holds a single on/off flag read from JSON; @SerializedName binds the key "switch", a Java
 * keyword, to the field switchX.
 */
package com.lanvatra.cdyl.bean;

import com.google.gson.annotations.SerializedName;

public class AdvertSwitchBean {

    /**
     * {"switch":true}
     */
    @SerializedName("switch")
    private boolean switchX;

    public boolean isSwitchX() {
        return switchX;
    }

    public void setSwitchX(boolean switchX) {
        this.switchX = switchX;
    }
}
