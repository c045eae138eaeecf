/*
 * Checked exception carrying a numeric error code next to its message, as built by
 * ExceptionHandler.
 */
package com.lanvatra.cdyl.net.exception;

/**
 * Description：统一的错误，带错误码
 */
public class ResponseException extends Exception {

    private final int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
