/*
 * Supplies the charge screen's four server calls, each as an Observable from a Retrofit service
 * obtained through RetrofitManager's shared instance. The request runs only when the Observable is
 * subscribed, which the presenter does through RetrofitManager.request.
 */
package com.lanvatra.cdyl.ui.maincharge;

import com.lanvatra.cdyl.bean.HomeIndexDataBean;
import com.lanvatra.cdyl.bean.NewUserRewardBean;
import com.lanvatra.cdyl.bean.RedPacketBean;
import com.lanvatra.cdyl.bean.TaskNewListBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class ChargeNewModel implements ChargeNewContract.IModel {
    @Override
    public Observable<BaseResponse<HomeIndexDataBean>> getHomeData() {
        return RetrofitManager.getInstance().createService(ApiService.Home.class).getHomeIndexData();
    }

    @Override
    public Observable<BaseResponse<NewUserRewardBean>> getNewUserReward(String type) {

        // Unlike the other three calls, this one goes through the top-level ApiService interface
        // rather than a nested one.
        return RetrofitManager.getInstance().createService(ApiService.class).newUserRedPacket(type);
    }

    @Override
    public Observable<BaseResponse<TaskNewListBean>> getTask() {

        return RetrofitManager.getInstance().createService(ApiService.Task.class).getTask();
    }

    @Override
    public Observable<BaseResponse<RedPacketBean>> commonReceive(String type, String amount) {
        return RetrofitManager.getInstance().createService(ApiService.RedPacket.class).commonReceive(type, amount);
    }
}
