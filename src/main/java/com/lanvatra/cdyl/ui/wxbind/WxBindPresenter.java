/*
 * Runs the bind request through RetrofitManager and reports the outcome to the view as a single
 * boolean, true from onSuccess and false from onError.
 */
package com.lanvatra.cdyl.ui.wxbind;

import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class WxBindPresenter extends WxBindContract.AbstractPresenter {

    @Override
    public void wxBind(String code) {
        // If either the model or the view is missing, no request is made and the view gets no
        // callback.
        if (mModel == null || mView == null) {
            return;
        }
        // The subscription is registered in mRxManager together with the presenter's other
        // requests.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.wxBind(code), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onWXBind(true);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                // The base error handling runs first, then the view hears false and hides its
                // loading dialog.
                super.onError(netErrorBean);
                mView.onWXBind(false);
            }
        }));
    }

}
