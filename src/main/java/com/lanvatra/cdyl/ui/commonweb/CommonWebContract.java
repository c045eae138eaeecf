/*
 * Contract for the common web screen. The model returns server Observables for a ThirdSettingBean
 * by key and a HelpInviteBean by help id, the presenter declares matching requests, and the view
 * receives each result with a success flag and its bean.
 */
package com.lanvatra.cdyl.ui.commonweb;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.HelpInviteBean;
import com.lanvatra.cdyl.bean.ThirdSettingBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public interface CommonWebContract {

    interface IModel extends IBaseModel {
        Observable<BaseResponse<ThirdSettingBean>> getThirdIndexSetting(String key);
        Observable<BaseResponse<HelpInviteBean>> getInviteUrl(String helpId);
    }

    interface IView extends IBaseView {
        void onGetThirdIndexSetting(boolean success, ThirdSettingBean thirdSettingBean);
        void onGetInviteUrl(boolean success, HelpInviteBean helpInviteBean);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {
        public abstract void getThirdIndexSetting(String key);
        public abstract void getInviteUrl(String helpId);

    }
}
