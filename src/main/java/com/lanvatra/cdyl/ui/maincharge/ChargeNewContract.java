/*
 * Sets out the contract for the charge screen. The view gets four result callbacks, the presenter
 * offers four request methods, and the model returns one Observable per server call. Each view
 * callback pairs a success flag with its payload, and the payload may be null when the flag is
 * false.
 */
package com.lanvatra.cdyl.ui.maincharge;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.HomeIndexDataBean;
import com.lanvatra.cdyl.bean.NewUserRewardBean;
import com.lanvatra.cdyl.bean.RedPacketBean;
import com.lanvatra.cdyl.bean.TaskNewListBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public interface ChargeNewContract {

    interface IView extends IBaseView {
        void onIndexData(boolean success, HomeIndexDataBean homeIndexDataBean);

        void onNewUserReward(boolean success, NewUserRewardBean newUserRewardBean);

        void onGetTask(boolean success, TaskNewListBean taskNewListBean);

        void onCommonReceive(boolean success, String type, RedPacketBean redPacketBean);

    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {

        abstract public void getHomeData();

        abstract public void getNewUserReward();

        abstract public void getTask();

        /**
         * The presenter passes type back through onCommonReceive, so the view can tell which
         * reward a result belongs to.
         */
        abstract public void commonReceive(String type, String amount);
    }

    /**
     * 接口 与 实现方法
     */
    interface IModel extends IBaseModel {
        Observable<BaseResponse<HomeIndexDataBean>> getHomeData();

        Observable<BaseResponse<NewUserRewardBean>> getNewUserReward(String type);

        Observable<BaseResponse<TaskNewListBean>> getTask();

        Observable<BaseResponse<RedPacketBean>> commonReceive(String type, String amount);

    }
}
