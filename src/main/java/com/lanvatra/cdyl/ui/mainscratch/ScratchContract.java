/*
 * Defines the contract for the scratch screen. The view receives one callback per request with a
 * success flag and a result bean, and the model returns RxJava Observables that wrap each bean in
 * BaseResponse. The presenter pairs the two through BasePresenter's type parameters.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.MysteriousGiftReceiveBean;
import com.lanvatra.cdyl.bean.ScratchElementBen;
import com.lanvatra.cdyl.bean.ScratchGoldBean;
import com.lanvatra.cdyl.bean.ScratchHomeBean;
import com.lanvatra.cdyl.bean.ScratchSignCentreBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public class ScratchContract {
    /**
     * Declared without access modifiers, so the view and model interfaces are visible only inside
     * this package.
     */
    interface IView extends IBaseView {
        void onScratchHome(boolean isSuccess, ScratchHomeBean result);
        void onScratchSignCentre(boolean isSuccess, ScratchSignCentreBean result);
        void onScratchGold(boolean isSuccess, ScratchGoldBean result);
        void onScratchElement(boolean isSuccess, ScratchElementBen result);
        void onMysteriousGiftReceive(boolean isSuccess, MysteriousGiftReceiveBean result);
    }

    interface IModel extends IBaseModel {
        Observable<BaseResponse<ScratchHomeBean>> getScratchHome();
        Observable<BaseResponse<ScratchSignCentreBean>> getScratchSignCentre();
        /**
         * The cache-key strings pass from presenter to model with no processing in this contract,
         * and ScratchModel hands them to the service unchanged.
         */
        Observable<BaseResponse<ScratchGoldBean>> getScratchGold(String amountCacheKey);
        Observable<BaseResponse<ScratchElementBen>> getScratchElement(String quantityCacheKey);
        Observable<BaseResponse<MysteriousGiftReceiveBean>> getMysteriousGiftReceive(String amountCacheKey);

    }

    /**
     * Presenter methods return void, so results reach the view only through the IView callbacks.
     */
    abstract static class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void getScratchHome();
        public abstract void getScratchSignCentre();
        public abstract void getScratchGold(String amountCacheKey);
        public abstract void getScratchElement(String quantityCacheKey);
        public abstract void getMysteriousGiftReceive(String amountCacheKey);
    }
}
