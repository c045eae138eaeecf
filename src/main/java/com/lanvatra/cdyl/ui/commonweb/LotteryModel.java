/*
 * On each call, creates the root ApiService through the shared RetrofitManager and returns its
 * receiveLottery Observable for the given action without subscribing.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.ReceiveLotteryBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class LotteryModel implements LotteryContract.IModel {

    @Override
    public Observable<BaseResponse<ReceiveLotteryBean>> receiveLotteryNum(String action) {
        return RetrofitManager.getInstance().createService(ApiService.class).receiveLottery(action);
    }
}
