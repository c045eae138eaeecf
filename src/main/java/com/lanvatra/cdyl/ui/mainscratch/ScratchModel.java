/*
 * Supplies the scratch screen's data by mapping each contract method to one call on the Scratch
 * service that RetrofitManager creates. Every method returns that call's Observable as is, so
 * subscribing, threading and error handling are left to the caller.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import com.lanvatra.cdyl.bean.MysteriousGiftReceiveBean;
import com.lanvatra.cdyl.bean.ScratchElementBen;
import com.lanvatra.cdyl.bean.ScratchGoldBean;
import com.lanvatra.cdyl.bean.ScratchHomeBean;
import com.lanvatra.cdyl.bean.ScratchSignCentreBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class ScratchModel implements ScratchContract.IModel {
    @Override
    public Observable<BaseResponse<ScratchHomeBean>> getScratchHome() {
        // The service is requested from RetrofitManager on every call rather than kept in a field.
        return RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchHome();
    }

    @Override
    public Observable<BaseResponse<ScratchSignCentreBean>> getScratchSignCentre() {
        // Like the home call, the sign-centre request takes no arguments.
        return RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchSignCentre();
    }

    @Override
    public Observable<BaseResponse<ScratchGoldBean>> getScratchGold(String amountCacheKey) {
        // amountCacheKey is forwarded as given. Null or empty values are not checked here.
        return RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchGold(amountCacheKey);
    }

    @Override
    public Observable<BaseResponse<ScratchElementBen>> getScratchElement(String quantityCacheKey) {
        // quantityCacheKey is passed through unchanged as well.
        return RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchElement(quantityCacheKey);
    }

    @Override
    public Observable<BaseResponse<MysteriousGiftReceiveBean>> getMysteriousGiftReceive(String amountCacheKey) {
        // This maps to the service method scratchMysteriousGiftReceive, whose name differs from
        // this model method's name.
        return RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchMysteriousGiftReceive(amountCacheKey);
    }
}
