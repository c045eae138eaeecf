/*
 * Fetches five scratch-screen data sets from the model and hands each result to the matching view
 * callback. Each method builds its request through `RetrofitManager` and registers the returned
 * subscription with `mRxManager`. If `mModel` or `mView` is null, the method returns before any
 * request, so the view gets no callback at all. On success, the view gets `true` with the data
 * only when `response.data` is non-null. On a network error it gets `false` with `null`. Three of
 * the methods pass a cache-key string straight through to the model.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import com.lanvatra.cdyl.bean.MysteriousGiftReceiveBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ScratchElementBen;
import com.lanvatra.cdyl.bean.ScratchGoldBean;
import com.lanvatra.cdyl.bean.ScratchHomeBean;
import com.lanvatra.cdyl.bean.ScratchSignCentreBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class ScratchPresenter extends ScratchContract.AbstractPresenter {
    @Override
    public void getScratchHome() {
        // Bailing out here means the caller never hears back, so the view must not block waiting
        // for a callback when the presenter is detached.
        if (mModel == null || mView == null) return;

        // The subscription returned by `request` is added to `mRxManager` rather than dropped, so
        // it joins the presenter's managed subscriptions.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getScratchHome(), new BaseObserver<BaseResponse<ScratchHomeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ScratchHomeBean> response) {
                ScratchHomeBean data = response.data;
                // A response that arrives but carries null data is reported as a failure, the same
                // as a network error.
                boolean isSuccess = data != null;
                mView.onScratchHome(isSuccess, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                // `BaseObserver`'s own error handling runs first. Then the view is told of the
                // failure with null data, so every view callback must accept null.
                super.onError(netErrorBean);
                mView.onScratchHome(false, null);
            }
        }));
    }

    @Override
    public void getScratchSignCentre() {
        if (mModel == null || mView == null) return;

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getScratchSignCentre(), new BaseObserver<BaseResponse<ScratchSignCentreBean>>() {
            @Override
            public void onSuccess(BaseResponse<ScratchSignCentreBean> response) {
                ScratchSignCentreBean data = response.data;
                boolean isSuccess = data != null;
                mView.onScratchSignCentre(isSuccess, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onScratchSignCentre(false, null);
            }
        }));
    }

    @Override
    public void getScratchGold(String amountCacheKey) {
        // amountCacheKey is handed to the model unchanged.
        if (mModel == null || mView == null) return;

        // Same pattern as `getScratchHome`. Only the model call, the bean type and the view
        // callback differ.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getScratchGold(amountCacheKey), new BaseObserver<BaseResponse<ScratchGoldBean>>() {
            @Override
            public void onSuccess(BaseResponse<ScratchGoldBean> response) {
                ScratchGoldBean data = response.data;
                boolean isSuccess = data != null;
                mView.onScratchGold(isSuccess, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onScratchGold(false, null);
            }
        }));
    }

    @Override
    public void getScratchElement(String quantityCacheKey) {
        // quantityCacheKey is handed to the model unchanged.
        if (mModel == null || mView == null) return;

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getScratchElement(quantityCacheKey), new BaseObserver<BaseResponse<ScratchElementBen>>() {
            @Override
            public void onSuccess(BaseResponse<ScratchElementBen> response) {
                ScratchElementBen data = response.data;
                boolean isSuccess = data != null;
                mView.onScratchElement(isSuccess, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onScratchElement(false, null);
            }
        }));
    }

    @Override
    public void getMysteriousGiftReceive(String amountCacheKey) {
        // amountCacheKey is handed to the model unchanged.
        if (mModel == null || mView == null) return;

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getMysteriousGiftReceive(amountCacheKey), new BaseObserver<BaseResponse<MysteriousGiftReceiveBean>>() {
            @Override
            public void onSuccess(BaseResponse<MysteriousGiftReceiveBean> response) {
                MysteriousGiftReceiveBean data = response.data;
                boolean isSuccess = data != null;
                mView.onMysteriousGiftReceive(isSuccess, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                mView.onMysteriousGiftReceive(false, null);
            }
        }));
    }
}
