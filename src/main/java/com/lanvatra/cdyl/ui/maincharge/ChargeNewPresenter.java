/*
 * Runs the charge screen's four server requests and reports each outcome to the view. Each method
 * first checks that both model and view are set. It then passes the model's Observable and an
 * observer to RetrofitManager.request and adds the result to mRxManager from the base presenter. A
 * successful response with null data and a network error both reach the view as a false flag with
 * null data, so the view branches only on the flag.
 */
package com.lanvatra.cdyl.ui.maincharge;

import com.lanvatra.cdyl.bean.HomeIndexDataBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.NewUserRewardBean;
import com.lanvatra.cdyl.bean.RedPacketBean;
import com.lanvatra.cdyl.bean.TaskNewListBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class ChargeNewPresenter extends ChargeNewContract.AbstractPresenter {


    @Override
    public void getHomeData() {
        // Returns silently when either the model or the view is null, so no request is sent and no
        // callback fires.
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getHomeData(), new BaseObserver<BaseResponse<HomeIndexDataBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeIndexDataBean> response) {
                HomeIndexDataBean data = response.data;
                // A response with null data counts as a failure even though the request itself
                // succeeded.
                mView.onIndexData(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                // The base observer's error handling runs first, and then the view is told of the
                // failure.
                super.onError(errorBean);
                mView.onIndexData(false, null);
            }
        }));

    }


    @Override
    public void getNewUserReward() {
        if (mModel == null || mView == null) return;
        // The reward type is fixed to registered_red_packet_setting, which is why the view method
        // takes no type.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getNewUserReward("registered_red_packet_setting"), new BaseObserver<BaseResponse<NewUserRewardBean>>() {
            @Override
            public void onSuccess(BaseResponse<NewUserRewardBean> response) {
                NewUserRewardBean data = response.data;
                mView.onNewUserReward(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
                mView.onNewUserReward(false, null);
            }
        }));
    }

    @Override
    public void getTask() {
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getTask(), new BaseObserver<BaseResponse<TaskNewListBean>>() {
            @Override
            public void onSuccess(BaseResponse<TaskNewListBean> response) {
                TaskNewListBean data = response.getData();
                mView.onGetTask(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
                mView.onGetTask(false, null);
            }
        }));

    }

    @Override
    public void commonReceive(String type, String amount) {
        if (mModel == null || mView == null) return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.commonReceive(type, amount), new BaseObserver<BaseResponse<RedPacketBean>>() {
            @Override
            public void onSuccess(BaseResponse<RedPacketBean> response) {
                RedPacketBean data = response.getData();
                // type is the caller's argument, captured by this observer, so the view learns
                // which reward each result answers even when several requests are in flight.
                mView.onCommonReceive(data != null, type, data);
            }

            @Override
            public void onError(NetErrorBean errorBean) {
                super.onError(errorBean);
                mView.onCommonReceive(false, type, null);
            }
        }));
    }
}
