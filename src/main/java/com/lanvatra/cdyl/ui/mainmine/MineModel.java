/*
 * Builds the five mine screen requests, each by creating an API service from RetrofitManager and
 * returning the call as an Observable for the presenter to subscribe to. Withdraw ways, amounts
 * and the withdraw itself use the Withdraw service, while user info and the update check use the
 * Mine service.
 */
package com.lanvatra.cdyl.ui.mainmine;

import com.lanvatra.cdyl.bean.MineInfoBean;
import com.lanvatra.cdyl.bean.MineUpdateBean;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

/**
 * 我的
 */

public class MineModel implements MineContract.IModel {
    @Override
    public Observable<BaseResponse<WithdrawWayBean>> way(String mode) {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdrawWay(mode);
    }

    @Override
    public Observable<BaseResponse<MineInfoBean>> getMineInfo() {
        return RetrofitManager.getInstance().createService(ApiService.Mine.class).mineInfo();
    }

    @Override
    public Observable<BaseResponse<WithdrawBean>> amount() {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdrawAmount();
    }

    @Override
    public Observable<BaseResponse<MineUpdateBean>> update(String version) {
        // Returns the whole MineUpdateBean, although the view's onUpdate takes only its Android
        // version setting.
        return RetrofitManager.getInstance().createService(ApiService.Mine.class).update(version);
    }

    @Override
    public Observable<BaseResponse<WithdrawResultBean>> withdraw(int wayId, int amountId) {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdraw(wayId, amountId);
    }
}
