/*
 * Sends a coin claim to the server and turns the reply into exactly one onChargingReceive call on
 * the view. The subscription is registered with mRxManager.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.ChargingGameReceiveBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class ChargeGamePresenter extends ChargeGameContract.AbstractPresenter {

    @Override
    public void chargingReceive(String gameAmount) {
        // Returns without any view callback when the model or view is not attached.
        if(mModel == null || mView == null)
            return;
        mRxManager.add(RetrofitManager.getInstance()
                .request(mModel.chargingReceive(gameAmount), new BaseObserver<BaseResponse<ChargingGameReceiveBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChargingGameReceiveBean> chargingGameReceiveBeanBaseResponse) {
                        ChargingGameReceiveBean chargingGameReceiveBean = chargingGameReceiveBeanBaseResponse.getData();
                        // A reply without data counts as a failure, so the view gets false and
                        // null.
                        mView.onChargingReceive(chargingGameReceiveBean != null, chargingGameReceiveBean);
                    }
                    @Override
                    public void onError(NetErrorBean errorBean) {
                        // The base error handling runs first, and then the view is told of the
                        // failure.
                        super.onError(errorBean);
                        mView.onChargingReceive(false, null);
                    }
                }));
    }
}
