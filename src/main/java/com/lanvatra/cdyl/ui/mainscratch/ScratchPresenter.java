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

/**
 * Presenter for the scratch screen. Every request follows one shape: skip if detached, register
 * the call with mRxManager, and always answer the view exactly once.
 */
public class ScratchPresenter extends ScratchContract.AbstractPresenter {
    @Override
    public void getScratchHome() {
        // With no model or view there is nothing to call or report to, so the request is never
        // sent.
        if (mModel == null || mView == null) return;

        // The subscription goes into mRxManager so it is tracked with the presenter's other
        // requests.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getScratchHome(), new BaseObserver<BaseResponse<ScratchHomeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ScratchHomeBean> mResponse) {
                ScratchHomeBean data = mResponse.data;
                // A success response with no data still counts as failure, so the view never gets
                // true with a null bean.
                boolean isSuccess = data != null;
                mView.onScratchHome(isSuccess, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                // The base handling runs first; the view is then told of the failure with a null
                // bean.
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
            public void onSuccess(BaseResponse<ScratchSignCentreBean> mResponse) {
                ScratchSignCentreBean data = mResponse.data;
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
    public void getScratchGold(String step) {
        // step is handed to the model unchanged.
        if (mModel == null || mView == null) return;

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getScratchGold(step), new BaseObserver<BaseResponse<ScratchGoldBean>>() {
            @Override
            public void onSuccess(BaseResponse<ScratchGoldBean> mResponse) {
                ScratchGoldBean data = mResponse.data;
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
    public void getScratchElement(String element) {
        // element is handed to the model unchanged.
        if (mModel == null || mView == null) return;

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getScratchElement(element), new BaseObserver<BaseResponse<ScratchElementBen>>() {
            @Override
            public void onSuccess(BaseResponse<ScratchElementBen> mResponse) {
                ScratchElementBen data = mResponse.data;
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
    public void getMysteriousGiftReceive(String receivedId) {
        // receivedId is handed to the model unchanged.
        if (mModel == null || mView == null) return;

        mRxManager.add(RetrofitManager.getInstance().request(mModel.getMysteriousGiftReceive(receivedId), new BaseObserver<BaseResponse<MysteriousGiftReceiveBean>>() {
            @Override
            public void onSuccess(BaseResponse<MysteriousGiftReceiveBean> mResponse) {
                MysteriousGiftReceiveBean data = mResponse.data;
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
