/*
 * Generic reply envelope with a status code, a message and a typed data payload; data is also
 * public.
 */
package com.lanvatra.cdyl.net;

/**
 * Description：服务器返回的统一结构
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
