/*
 * Observer base for calls whose raw ResponseBody is wanted. The body bytes become a String passed
 * to onSuccess, and any Throwable is mapped through ExceptionHandler into onError(NetErrorBean).
 * Every hook here is empty, so nothing reaches the user unless a subclass overrides it.
 */
package com.lanvatra.cdyl.net.observer;

import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.net.exception.ExceptionHandler;
import com.lanvatra.cdyl.net.exception.ResponseException;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Description: 直接以字符串形式返回响应内容
 */
public abstract class BaseObserverWithoutGsonConverter extends DisposableObserver<ResponseBody> implements BaseObserverListener<String> {

    @Override
    public void onNext(ResponseBody response) {
        try {
            // The bytes are decoded with the platform default charset. An IOException while
            // reading is only printed, so neither onSuccess nor onError runs for that response.
            onSuccess(new String(response.bytes()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        ResponseException responseException = ExceptionHandler.handleException(e);
        onError(new NetErrorBean(responseException.getCode(), responseException.getMessage()));
    }

    @Override
    public void onComplete() {
        onRComplete();
    }

    /**
     * This class never calls onServerError, since it inspects no response codes.
     */
    @Override
    public void onServerError(NetErrorBean error) {

    }

    @Override
    public void onSuccess(String content) {

    }

    @Override
    public void onError(NetErrorBean error) {

    }

    @Override
    public void onRComplete() {

    }
}
