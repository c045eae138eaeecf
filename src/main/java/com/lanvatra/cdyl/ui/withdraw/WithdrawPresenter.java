/*
 * Runs the three withdraw requests through RetrofitManager and reports each outcome to the view. A
 * request is skipped when model or view is null, and each subscription is added to mRxManager. A
 * response counts as success only if it carries data. Errors pass through BaseObserver's handling,
 * except code 40003 on withdraw, which is left to the view.
 */
package com.lanvatra.cdyl.ui.withdraw;

import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class WithdrawPresenter extends WithdrawContract.AbstractPresenter {

    @Override
    public void way(String wechatId) {
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.way(wechatId), new BaseObserver<BaseResponse<WithdrawWayBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawWayBean> baseResponse) {
                WithdrawWayBean data = baseResponse.getData();
                // A response without data is reported as a failure with a null bean.
                mView.onGetWay(data != null, data);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
                // The base error handling runs first, and then the view is told the call failed.
                mView.onGetWay(false, null);
            }
        }));
    }

    @Override
    public void amount() {
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.amount(), new BaseObserver<BaseResponse<WithdrawBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawBean> baseResponse) {
                WithdrawBean data = baseResponse.getData();
                mView.onGetAmount(data != null, data);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
                mView.onGetAmount(false, null);
            }
        }));
    }

    @Override
    public void withdraw(int cdWithdrawTypeId, int cdWithdrawalMoneyId) {
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.withdraw(cdWithdrawTypeId, cdWithdrawalMoneyId), new BaseObserver<BaseResponse<WithdrawResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawResultBean> baseResponse) {
                WithdrawResultBean data = baseResponse.getData();
                // 200 is a fixed code on this path; WithdrawActivity branches on the success flag,
                // not on this code.
                mView.onWithdraw(data != null, 200, baseResponse.getMessage(), data);
            }

            @Override
            public void onError(NetErrorBean error) {
                // For 40003 the base handling is skipped, leaving the reaction to
                // WithdrawActivity, which shows its failed dialog for that code.
                if (error.getCode() != 40003) super.onError(error);
                mView.onWithdraw(false, error.getCode(), error.getMessage(), null);
            }
        }));
    }

}
