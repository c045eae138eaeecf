/*
 * Builds the bind request by passing the WeChat login code to the login API service; nothing is
 * sent until the returned Observable is subscribed.
 */
package com.lanvatra.cdyl.ui.wxbind;

import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class WxBindModel implements WxBindContract.IModel  {

    @Override
    public Observable<BaseResponse> wxBind(String code) {
        return RetrofitManager.getInstance().createService(ApiService.Login.class).wxBind(code);
    }

}
