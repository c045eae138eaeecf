/*
 * Declares the model, view and presenter roles for claiming the wheel's red packets: the model
 * returns request Observables, the presenter subscribes to them, and the view receives a success
 * flag with the data.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.ReceiveRedPacketBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public interface LuckyTurntableContract {

    interface IModel extends IBaseModel {
        Observable<BaseResponse<ReceiveRedPacketBean>> receiveRedPacket();//领取零钱红包、金币
        Observable<BaseResponse<ReceiveRedPacketBean>> receiveExactRedPacket(String taskName);//领取神秘红包
    }

    interface IView extends IBaseView {
        /**
         * The presenter reports false with null data on a network error or an empty body.
         */
        void onReceiveRedPacket(boolean isSuccess, ReceiveRedPacketBean data);//领取零钱红包、金币

        void onReceiveExactRedPacket(boolean isSuccess, ReceiveRedPacketBean data);//领取神秘红包
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void receiveRedPacket();//领取零钱红包、金币

        public abstract void receiveExactRedPacket(String taskName);//领取神秘红包
    }
}
