/*
 * User record whose first five public fields carry Gson SerializedName annotations, so JSON keys
 * such as uid and nickname fill the fields named mUid and mNickname.
 */
package com.lanvatra.cdyl.bean;

import com.google.gson.annotations.SerializedName;

public class MineUserInfoBean {

    @SerializedName("uid")
    public String mUid;
    @SerializedName("balance")
    public String mBalance;
    @SerializedName("created_at")
    public String mCreatedAt;
    @SerializedName("id")
    public String mId;
    @SerializedName("nickname")
    public String mNickname;
    /**
     * These three have no annotation, so Gson matches them by their own field names. They are
     * reached through getters and setters rather than direct access.
     */
    private String avatar;
    private String switch_money;
    private String channel_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSwitch_money() {
        return switch_money;
    }

    public void setSwitch_money(String switch_money) {
        this.switch_money = switch_money;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }


}
