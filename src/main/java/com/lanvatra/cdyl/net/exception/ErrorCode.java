/*
 * Integer result codes for the networking layer: 200 marks success, 1001–1007 classify request
 * failures, and 2008 onward name failures the API reports for a request.
 */
package com.lanvatra.cdyl.net.exception;

/**
 * Description：服务器、网络返回码
 */
public class ErrorCode {
    /**
     * BaseObserver compares each response's code to this value to choose between onSuccess and
     * onServerError.
     */
    public static final int SUCCESS = 200; //成功

    public static final int SERVER_ERROR = 1001;//服务器内部错误
    public static final int HTTP_ERROR = 1002;//http错误
    public static final int PARSE_ERROR = 1003;//json解析错误
    public static final int TIMEOUT = 1004;//远程服务器无响应
    public static final int SSL_ERROR = 1005;//ssl证书错误
    public static final int NETWORK_ERROR = 1006;//网络错误
    public static final int UNKNOWN = 1007;//未知的错误

    public static final int SERVER_FAILURE = 2008;//接口报错

    // 挑战不足
    public static final int RIDDLE_NOT_ENOUGH = 2009;

    public static final int WITHDRAW_CREATED_NOT_ENOUGH = 40001;
    public static final int WITHDRAW_SIGN_DAY_NOT_ENOUGH = 40002;//签到天数不足
    public static final int WITHDRAW_MONEY_NOT_ENOUGH = 40003;//余额不足

}
