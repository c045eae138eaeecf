/*
 * Subscribes to the model's lottery-count request, adds the subscription to mRxManager, and
 * reports the result to the view. Success is reported whenever the request succeeds, and the
 * response data is passed on even if null, so the view must accept a null bean.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ReceiveLotteryBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class LotteryPresenter extends LotteryContract.AbstractPresenter {

    @Override
    public void receiveLotteryNum(String action) {
        // Without an attached model and view, the call returns silently and no callback follows.
        if (mModel == null || mView == null) {
            return;
        }
        mRxManager.add(RetrofitManager.getInstance().request(mModel.receiveLotteryNum(action), new BaseObserver<BaseResponse<ReceiveLotteryBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReceiveLotteryBean> bean) {
                ReceiveLotteryBean data = bean.getData();
                mView.onReceiveLotteryNum(true, data);
            }

            @Override
            public void onError(NetErrorBean errBean) {
                super.onError(errBean);
                mView.onReceiveLotteryNum(false, null);
            }
        }));
    }
}
