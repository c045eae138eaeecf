/*
 * Builds the two Turntable claim requests for the presenter.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.bean.ReceiveRedPacketBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class LuckyTurntableModel implements LuckyTurntableContract.IModel {
    @Override
    public Observable<BaseResponse<ReceiveRedPacketBean>> receiveRedPacket() {
        // A service is created on every call; the Observable is returned unsubscribed, and the
        // presenter passes it to RetrofitManager.request.
        ApiService.Turntable apiService = RetrofitManager.getInstance().createService(ApiService.Turntable.class);
        return apiService.receiveRedPacket();
    }

    @Override
    public Observable<BaseResponse<ReceiveRedPacketBean>> receiveExactRedPacket(String taskName) {
        ApiService.Turntable apiService = RetrofitManager.getInstance().createService(ApiService.Turntable.class);
        // taskName is forwarded unchanged, already stripped of quotes by the activity's unpack.
        return apiService.receiveExactRedPacket(taskName);
    }
}
