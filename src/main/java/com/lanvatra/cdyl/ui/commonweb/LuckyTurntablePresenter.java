/*
 * Runs the two claim requests from the model and reports each outcome to the view as a success
 * flag plus data; every subscription is registered with mRxManager.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ReceiveRedPacketBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class LuckyTurntablePresenter extends LuckyTurntableContract.AbstractPresenter {
    /**
     * 领取零钱红包、金币
     */
    @Override
    public void receiveRedPacket() {
        // Does nothing when the model or view is missing, so the view gets no callback at all in
        // that case.
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.receiveRedPacket(), new BaseObserver<BaseResponse<ReceiveRedPacketBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReceiveRedPacketBean> response) {
                ReceiveRedPacketBean data = response.getData();
                // A response with null data is reported as a failure, the same as a network error.
                mView.onReceiveRedPacket(data != null, data);
            }

            @Override
            public void onError(NetErrorBean error) {
                // Base error handling runs first, then the view is told of the failure with null
                // data.
                super.onError(error);
                mView.onReceiveRedPacket(false, null);
            }
        }));
    }

    @Override
    public void receiveExactRedPacket(String taskName) {
        // Mirrors receiveRedPacket, passing the task name through.
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.receiveExactRedPacket(taskName), new BaseObserver<BaseResponse<ReceiveRedPacketBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReceiveRedPacketBean> response) {
                ReceiveRedPacketBean data = response.getData();
                mView.onReceiveExactRedPacket(data != null, data);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
                mView.onReceiveExactRedPacket(false, null);
            }
        }));
    }
}
