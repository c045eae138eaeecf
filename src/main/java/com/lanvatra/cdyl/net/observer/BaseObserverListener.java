/*
 * Callback contract shared by both observer bases; each base's onComplete calls onRComplete.
 */
package com.lanvatra.cdyl.net.observer;

import com.lanvatra.cdyl.bean.NetErrorBean;

public interface BaseObserverListener<T> {
    void onSuccess(T response);

    void onServerError(NetErrorBean error);

    void onError(NetErrorBean error);

    void onRComplete();
}
