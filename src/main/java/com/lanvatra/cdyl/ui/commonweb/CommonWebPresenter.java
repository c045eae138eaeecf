/*
 * Runs the common web screen's two requests and hands each result to the view through a matching
 * callback with a success flag. Each method takes the Observable from the model, subscribes
 * through RetrofitManager.request with a BaseObserver, and adds the returned subscription to
 * mRxManager. Success means the response carried non-null data. An error still runs the base
 * handling before failure is reported with null.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.HelpInviteBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ThirdSettingBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class CommonWebPresenter extends CommonWebContract.AbstractPresenter {


    @Override
    public void getInviteUrl(String helpId) {
        // Both model and view must be attached; otherwise the call does nothing and the view gets
        // no callback.
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getInviteUrl(helpId), new BaseObserver<BaseResponse<HelpInviteBean>>() {
            @Override
            public void onSuccess(BaseResponse<HelpInviteBean> bean) {
                HelpInviteBean data = bean.getData();
                mView.onGetInviteUrl(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errBean) {
                super.onError(errBean);
                mView.onGetInviteUrl(false, null);
            }
        }));
    }

    @Override
    public void getThirdIndexSetting(String key) {
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getThirdIndexSetting(key), new BaseObserver<BaseResponse<ThirdSettingBean>>() {
            @Override
            public void onSuccess(BaseResponse<ThirdSettingBean> bean) {
                ThirdSettingBean data = bean.getData();
                mView.onGetThirdIndexSetting(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errBean) {
                super.onError(errBean);
                mView.onGetThirdIndexSetting(false, null);
            }
        }));
    }


}
