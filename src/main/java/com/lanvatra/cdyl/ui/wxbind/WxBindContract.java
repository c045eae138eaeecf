/*
 * Groups the WeChat binding types: the model turns a login code into a request, the presenter runs
 * it, and the view receives only a success flag.
 */
package com.lanvatra.cdyl.ui.wxbind;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public interface WxBindContract {

    interface IModel extends IBaseModel {

        /**
         * The response is untyped because callers only distinguish success from error.
         */
        Observable<BaseResponse> wxBind(String code);
    }

    interface IView extends IBaseView {

        void onWXBind(boolean succeed);
    }

    abstract class AbstractPresenter extends BasePresenter<IModel, IView> {

        public abstract void wxBind(String code);
    }
}
