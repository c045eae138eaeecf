/*
 * Declares the three roles of the coupon list screen: the presenter starts a request for a
 * withdraw record id, the model returns it as an RxJava Observable of the wrapped response, and
 * the view gets one result callback.
 */
package com.lanvatra.cdyl.ui.mainmine;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.CouponListBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

/**
 * 优惠券列表
 */

public interface CouponListContract {
    interface IView extends IBaseView {
        void onGetCouponList(boolean isSuccess,CouponListBean bean);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void getCouponList(String withdrawRecordId);
    }

    interface IModel extends IBaseModel {
        Observable<BaseResponse<CouponListBean>> getCouponList(String withdrawRecordId);
    }
}
