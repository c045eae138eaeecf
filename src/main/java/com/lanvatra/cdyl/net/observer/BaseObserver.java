/*
 * RxJava observer base that turns API results and failures into callbacks. onNext routes by
 * response code to onSuccess or onServerError, and onError converts any Throwable into a
 * NetErrorBean. By default onServerError forwards to onError(NetErrorBean), which shows the
 * message as a toast. onComplete is relayed to onRComplete, and subclasses override whichever
 * hooks they need.
 */
package com.lanvatra.cdyl.net.observer;

import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.exception.ErrorCode;
import com.lanvatra.cdyl.net.exception.ExceptionHandler;
import com.lanvatra.cdyl.net.exception.ResponseException;
import com.lanvatra.cdyl.util.ContextUtil;
import com.lanvatra.cdyl.util.GsonUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Description: 解析服务器返回结果，出错时提示错误信息
 */
public abstract class BaseObserver<T extends BaseResponse> extends DisposableObserver<T> implements BaseObserverListener<T> {

    @Override
    public void onNext(T response) {
        // Only code 200 counts as success. Any other code, for example 2009, is passed with the
        // server's message through ExceptionHandler.handleServerException and delivered to
        // onServerError.
        if (response.getCode() == ErrorCode.SUCCESS) {
            onSuccess(response);
        } else {
            ResponseException responseException = ExceptionHandler.handleServerException(response.getCode(), response.getMessage());
            onServerError(new NetErrorBean(responseException.getCode(), responseException.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("e=" + e.getMessage());
        if (e instanceof HttpException) {
            // A 404 is recognised by finding "404" in the exception message text, not by reading
            // the status code, and error-body parsing is skipped.
            if (e.getMessage().contains("404")) {
                onError(new NetErrorBean(404, e.getMessage()));
            } else {
                // For other HTTP errors the error body is tried as a NetErrorBean in JSON, so the
                // server's own code and message reach the subscriber.
                ResponseBody body = ((HttpException) e).response().errorBody();
                NetErrorBean bean = null;
                if (body != null) {
                    try {
                        // body.string() reads the body. A read or parse exception is only printed
                        // and leaves bean null, which triggers the fallback below.
                        bean = GsonUtils.jsonToBean(body.string(), NetErrorBean.class);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // With no error body, or a body that cannot be read or parsed, the status is
                // mapped through ExceptionHandler as for other failures.
                if (bean == null) {
                    ResponseException responseException = ExceptionHandler.handleException(e);
                    bean = new NetErrorBean(responseException.getCode(), responseException.getMessage());
                }
                onError(bean);
            }
        } else {
            // Throwables that are not HttpException are classified only by ExceptionHandler.
            ResponseException responseException = ExceptionHandler.handleException(e);
            onError(new NetErrorBean(responseException.getCode(), responseException.getMessage()));
        }
    }

    @Override
    public void onComplete() {
        onRComplete();
    }

    @Override
    public void onSuccess(T response) {

    }

    @Override
    public void onServerError(NetErrorBean error) {
        // Server-reported failures end in the same toast as transport failures unless a subclass
        // overrides one of these two hooks.
        onError(error);
    }

    @Override
    public void onError(NetErrorBean error) {
        // A null error shows nothing.
        if (error != null) {
            ToastUtils.showToast(ContextUtil.getContext(), error.getMessage());
        }
    }

    @Override
    public void onRComplete() {

    }
}
