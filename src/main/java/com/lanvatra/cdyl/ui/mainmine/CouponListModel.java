/*
 * Builds the coupon list request by creating the Withdraw API service from RetrofitManager and
 * calling withdrawCouponList with the record id; the presenter subscribes to the returned
 * Observable.
 */
package com.lanvatra.cdyl.ui.mainmine;

import com.lanvatra.cdyl.bean.CouponListBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

/**
 * 优惠券列表
 */

public class CouponListModel implements CouponListContract.IModel {
    @Override
    public Observable<BaseResponse<CouponListBean>> getCouponList(String withdrawRecordId) {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdrawCouponList(withdrawRecordId);
    }
}
