/*
 * Declares the three roles of the withdraw screen. The view calls AbstractPresenter methods, the
 * presenter turns them into IModel observables, and results come back through the IView callbacks.
 * way, amount and withdraw match one-to-one between presenter and model.
 */
package com.lanvatra.cdyl.ui.withdraw;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public interface WithdrawContract {

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {

        /**
         * 获取提现方式
         */
        public abstract void way(String wechatId);

        /**
         * 获取提现金额类型
         */
        public abstract void amount();

        /**
         * 提现
         */
        public abstract void withdraw(int cdWithdrawTypeId, int cdWithdrawalMoneyId);

    }

    interface IModel extends IBaseModel {

        /**
         * 获取提现方式
         */
        Observable<BaseResponse<WithdrawWayBean>> way(String wechatId);

        /**
         * 获取提现金额类型
         */
        Observable<BaseResponse<WithdrawBean>> amount();

        /**
         * 提现
         */
        Observable<BaseResponse<WithdrawResultBean>> withdraw(int cdWithdrawTypeId, int cdWithdrawalMoneyId);

    }

    interface IView extends IBaseView {

        /**
         * A callback gets success false and a null bean when the request failed or returned no
         * data, so implementations must check the flag before reading result.
         */
        void onGetWay(boolean success, WithdrawWayBean result);

        void onGetAmount(boolean success, WithdrawBean result);

        /**
         * code is the server error code on failure and 200 on the success path.
         */
        void onWithdraw(boolean success, int code, String message, WithdrawResultBean result);

    }

}
