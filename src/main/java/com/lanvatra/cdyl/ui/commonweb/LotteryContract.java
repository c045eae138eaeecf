/*
 * Declares the lottery-count contract. The model returns the request as an Observable, and the
 * presenter subscribes to it and reports the outcome through the view's onReceiveLotteryNum.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.ReceiveLotteryBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public interface LotteryContract {

    interface IModel extends IBaseModel {
        /**
         * action names the counter to claim; LotteryActivity passes "video_reward_times".
         */
        Observable<BaseResponse<ReceiveLotteryBean>> receiveLotteryNum(String action);
    }

    interface IView extends IBaseView {
        void onReceiveLotteryNum(boolean success, ReceiveLotteryBean bean);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {

        public abstract void receiveLotteryNum(String action);

    }
}
