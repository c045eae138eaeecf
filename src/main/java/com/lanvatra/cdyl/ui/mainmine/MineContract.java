/*
 * Declares the roles of the mine screen. The presenter starts five requests: withdraw ways for a
 * mode, a withdraw, the user info, the withdraw amounts and an update check for a version. The
 * model returns each as an Observable of the wrapped response. The view gets one callback per
 * request, each with a success flag; onWithdraw also carries a code and message, and onUpdate gets
 * only the Android version setting, not the whole update bean.
 */
package com.lanvatra.cdyl.ui.mainmine;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.MineInfoBean;
import com.lanvatra.cdyl.bean.MineUpdateBean;
import com.lanvatra.cdyl.bean.WithdrawBean;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

/**
 * 我的
 */

public interface MineContract {
    interface IView extends IBaseView {

        void onGetAmount(boolean isSuccess,WithdrawBean bean);

        void onGetMineInfo(boolean isSuccess,MineInfoBean bean);

        void onGetWay(boolean isSuccess,WithdrawWayBean bean);

        void onWithdraw(boolean isSuccess, int code, String msg, WithdrawResultBean bean);

        void onUpdate(boolean isSuccess,MineUpdateBean.VersionAndroidSettingBean bean);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void way(String mode);

        /**
         * The way id comes first, then the amount id.
         */
        public abstract void withdraw(int wayId, int amountId);

        public abstract void getMineInfo();

        public abstract void amount();

        public abstract void update(String version);
    }

    interface IModel extends IBaseModel {
        Observable<BaseResponse<WithdrawWayBean>> way(String mode);

        Observable<BaseResponse<WithdrawResultBean>> withdraw(int wayId, int amountId);

        Observable<BaseResponse<MineInfoBean>> getMineInfo();

        Observable<BaseResponse<WithdrawBean>> amount();

        Observable<BaseResponse<MineUpdateBean>> update(String version);
    }
}
