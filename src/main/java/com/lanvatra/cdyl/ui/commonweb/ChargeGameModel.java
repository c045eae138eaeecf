/*
 * Supplies the coin-claim request: on each call it builds ApiService through RetrofitManager and
 * returns its chargingGameReceive Observable for the presenter to subscribe to.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.ChargingGameReceiveBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class ChargeGameModel implements ChargeGameContract.IModel {

    @Override
    public Observable<BaseResponse<ChargingGameReceiveBean>> chargingReceive(String gameAmount) {
        return RetrofitManager.getInstance().createService(ApiService.class).chargingGameReceive(gameAmount);
    }
}
