/*
 * Contract for the coin claim: the presenter's chargingReceive asks the model for a server
 * Observable, then reports the outcome to the view's onChargingReceive with a success flag and the
 * received bean.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.ChargingGameReceiveBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public interface ChargeGameContract {

    interface IModel extends IBaseModel {
        Observable<BaseResponse<ChargingGameReceiveBean>> chargingReceive(String gameAmount);
    }

    interface IView extends IBaseView {
        void onChargingReceive(boolean success, ChargingGameReceiveBean chargingGameReceiveBean);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void chargingReceive(String gameAmount);
    }
}
