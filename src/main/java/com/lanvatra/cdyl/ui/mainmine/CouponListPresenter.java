/*
 * Runs the coupon list request through RetrofitManager and reports each response to the view with
 * one onGetCouponList call: success with the data, or false with null when the data is missing or
 * the request fails.
 */
package com.lanvatra.cdyl.ui.mainmine;

import com.lanvatra.cdyl.bean.CouponListBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

/**
 * 优惠券列表
 */

public class CouponListPresenter extends CouponListContract.AbstractPresenter {
    @Override
    public void getCouponList(String withdrawRecordId) {
        // When the model or view is not attached, nothing is requested and the view gets no
        // callback.
        if (mModel == null || mView == null) return;
        // The subscription goes into mRxManager, which the base presenter holds, and the view
        // reports success only when the response has non-null data.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getCouponList(withdrawRecordId), new BaseObserver<BaseResponse<CouponListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CouponListBean> response) {
                CouponListBean data = response.getData();
                mView.onGetCouponList(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onGetCouponList(false, null);
            }
        }));
    }
}
