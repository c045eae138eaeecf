/*
 * Supplies the three withdraw requests as RxJava observables from the Withdraw service of
 * ApiService, with no subscription or error handling of its own; WithdrawPresenter subscribes to
 * them. Each call asks RetrofitManager for the service again rather than keeping one.
 */
package com.lanvatra.cdyl.ui.withdraw;

import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class WithdrawModel implements WithdrawContract.IModel {

    @Override
    public Observable<BaseResponse<WithdrawWayBean>> way(String wechatId) {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class)
                .withdrawWay(wechatId);
    }

    @Override
    public Observable<BaseResponse<WithdrawBean>> amount() {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class)
                .withdrawAmount();
    }

    @Override
    public Observable<BaseResponse<WithdrawResultBean>> withdraw(int cdWithdrawTypeId, int cdWithdrawalMoneyId) {
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class)
                .withdraw(cdWithdrawTypeId, cdWithdrawalMoneyId);
    }

}
