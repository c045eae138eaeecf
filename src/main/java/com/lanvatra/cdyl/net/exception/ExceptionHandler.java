/*
 * Maps a thrown error to a ResponseException with an error code and a user-facing message, checked
 * from most to least specific type.
 */
package com.lanvatra.cdyl.net.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Description：把异常转换成错误码和提示
 */
public class ExceptionHandler {

    public static ResponseException handleException(Throwable e) {
        if (e instanceof HttpException) {
            // Status 500 and above counts as a server error; anything lower, such as 404, is a
            // generic HTTP error.
            if (((HttpException) e).code() >= 500) {
                return new ResponseException(ErrorCode.SERVER_ERROR, "服务器内部错误");
            }
            return new ResponseException(ErrorCode.HTTP_ERROR, "网络请求错误");
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ResponseException(ErrorCode.PARSE_ERROR, "数据解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseException(ErrorCode.TIMEOUT, "连接超时，请稍后再试");
        } else if (e instanceof SSLException) {
            return new ResponseException(ErrorCode.SSL_ERROR, "证书验证失败");
        } else if (e instanceof IOException) {
            // Reached only after the checks above, which must stay first because
            // MalformedJsonException, SocketTimeoutException and SSLException all extend
            // IOException.
            return new ResponseException(ErrorCode.NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        // Any other throwable, and a null one, ends up here.
        return new ResponseException(ErrorCode.UNKNOWN, "未知错误");
    }

    /**
     * 服务器返回的错误，保留服务器的错误码和提示
     */
    public static ResponseException handleServerException(int code, String message) {
        return new ResponseException(code, message);
    }
}
