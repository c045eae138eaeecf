package com.lanvatra.cdyl.eventbus;

/**
 * type says what happened; msg is an optional payload (a tab code, a WeChat auth code).
 */
public class MessageEvent {

    private int type;
    private Object msg;

    /**
     * msg stays null with this constructor.
     */
    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public Object getMsg() {
        return msg;
    }

    /**
     * Prints both fields for logs, msg through its own toString.
     */
    @Override
    public String toString() {
        return "MessageEvent{type=" + type + ", msg=" + msg + "}";
    }
}
