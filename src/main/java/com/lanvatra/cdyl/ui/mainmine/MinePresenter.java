/*
 * Sends the mine screen's requests for profile info, withdrawal amounts, withdrawal ways, the
 * update check and a withdrawal. Each method takes an Observable from mModel, runs it through
 * RetrofitManager.request with a BaseObserver, and adds the returned handle to mRxManager. Each
 * request's success and error paths both report to mView through the same callback, with a boolean
 * flag that is false when the data is missing or the request fails.
 */
package com.lanvatra.cdyl.ui.mainmine;

import com.lanvatra.cdyl.bean.MineInfoBean;
import com.lanvatra.cdyl.bean.MineUpdateBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.exception.ErrorCode;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class MinePresenter extends MineContract.AbstractPresenter {

    @Override
    public void getMineInfo() {
        // If no model or view is attached, nothing is sent and the view receives no callback at
        // all; the same guard opens every method below.
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getMineInfo(), new BaseObserver<BaseResponse<MineInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MineInfoBean> response) {
                MineInfoBean result = response.getData();
                // A response that arrives with null data counts as a failure, so the view gets
                // false and null rather than an empty bean.
                boolean isSuccess = result != null;
                mView.onGetMineInfo(isSuccess, result);
            }

            @Override
            public void onError(NetErrorBean error) {
                // The base observer's own error handling runs first, then the view is told with
                // false and null.
                super.onError(error);
                mView.onGetMineInfo(false, null);
            }
        }));
    }


    @Override
    public void amount() {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.amount(), new BaseObserver<BaseResponse<WithdrawBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawBean> response) {
                WithdrawBean result = response.getData();
                boolean isSuccess = result != null;
                mView.onGetAmount(isSuccess, result);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
                mView.onGetAmount(false, null);
            }
        }));
    }


    @Override
    public void way(String mode) {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.way(mode), new BaseObserver<BaseResponse<WithdrawWayBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawWayBean> response) {
                WithdrawWayBean result = response.getData();
                boolean isSuccess = result != null;
                mView.onGetWay(isSuccess, result);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
                mView.onGetWay(false, null);
            }
        }));
    }


    @Override
    public void update(String version) {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.update(version), new BaseObserver<BaseResponse<MineUpdateBean>>() {
            @Override
            public void onSuccess(BaseResponse<MineUpdateBean> response) {
                MineUpdateBean result = response.getData();
                // Success needs both the bean and its Android version setting. For example, data
                // present but getVersion_android_setting() null gives onUpdate(false, null). Only
                // the nested setting reaches the view, never the whole bean.
                boolean isSuccess = result != null && result.getVersion_android_setting() != null;
                mView.onUpdate(isSuccess, result != null ? result.getVersion_android_setting() : null);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
                mView.onUpdate(false, null);
            }
        }));
    }


    @Override
    public void withdraw(int wayId, int amountId) {
        if (mModel == null || mView == null) {
            return;
        }

        mRxManager.add(RetrofitManager.getInstance().request(mModel.withdraw(wayId, amountId), new BaseObserver<BaseResponse<WithdrawResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawResultBean> response) {
                WithdrawResultBean result = response.getData();
                boolean isSuccess = result != null;
                // On success the code is fixed to ErrorCode.SUCCESS and the server's message is
                // passed along, so the view reads code and message the same way on both paths.
                mView.onWithdraw(isSuccess, ErrorCode.SUCCESS, response.getMessage(), result);
            }

            @Override
            public void onError(NetErrorBean error) {
                // code 40003 is left to the view without the default error handling
                if (error.getCode() != ErrorCode.WITHDRAW_MONEY_NOT_ENOUGH) {
                    // Every other error code goes through the base observer's handling before the
                    // view is told.
                    super.onError(error);
                }
                // The view gets the error's own code and message, so it can react to the excluded
                // code itself.
                mView.onWithdraw(false, error.getCode(), error.getMessage(), null);
            }
        }));
    }
}
