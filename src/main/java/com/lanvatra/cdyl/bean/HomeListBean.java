/*
 * Holds one row of a home list. It carries the record's JSON fields plus a local itemType, which
 * the multi-type list adapter reads through MultiItemEntity.getItemType to choose the row layout.
 * Everything except id, redPacketState and itemType is text, including both timestamps, which keep
 * the server's formatting.
 */
package com.lanvatra.cdyl.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeListBean implements MultiItemEntity {
    /**
     * id":5140,
     * "nickName":"微******号",
     * "newUserMessage":"领到红包",
     * "created_at":"2020-05-13 15:18",
     * "newRedPacketTime":"2017-02-22",
     * "redPacketType":"2",
     * "redPacketState":1,
     * "redPacketTypeName":"红包"
     */
    private int id;
    private String nickName;
    /**
     * Kept as text such as "2020-05-13 15:18". Parse it with a matching pattern before comparing
     * times.
     */
    private String created_at;
    private String newUserMessage;
    private String newRedPacketTime;
    private String redPacketType;
    private int redPacketState;
    private String redPacketTypeName;
    /**
     * Defaults to 0, so every row bound straight from JSON has type 0 until setItemType assigns
     * another. Each value used needs a layout registered with the adapter.
     */
    private int itemType = 0;
    /**
     * 首贴的title
     */
    private String redPacketTitle;
    /**
     * Separate from created_at and newRedPacketTime; nothing in this class fills it from them.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRedPacketTypeName() {
        return redPacketTypeName;
    }

    public void setRedPacketTypeName(String redPacketTypeName) {
        this.redPacketTypeName = redPacketTypeName;
    }

    public int getRedPacketState() {
        return redPacketState;
    }

    public void setRedPacketState(int redPacketState) {
        this.redPacketState = redPacketState;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getNewUserMessage() {
        return newUserMessage;
    }

    public void setNewUserMessage(String newUserMessage) {
        this.newUserMessage = newUserMessage;
    }

    public String getNewRedPacketTime() {
        return newRedPacketTime;
    }

    public void setNewRedPacketTime(String newRedPacketTime) {
        this.newRedPacketTime = newRedPacketTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    /**
     * Returns the stored field, so calling setItemType changes which layout the row gets.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getRedPacketTitle() {
        return redPacketTitle;
    }

    public void setRedPacketTitle(String redPacketTitle) {
        this.redPacketTitle = redPacketTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
