/*
 * Defines the idiom screen's three-way split. IModel returns an Observable of a BaseResponse for
 * each server call, AbstractPresenter exposes one method per call, and IView receives one callback
 * per call carrying a success flag and, where there is a payload, the data. Each presenter method
 * drives its matching model call and ends in the matching IView callback.
 */
package com.lanvatra.cdyl.ui.mainidiom;

import com.lanvatra.cdyl.base.BasePresenter;
import com.lanvatra.cdyl.base.IBaseModel;
import com.lanvatra.cdyl.base.IBaseView;
import com.lanvatra.cdyl.bean.IdiomAnswerBean;
import com.lanvatra.cdyl.bean.IdiomBean;
import com.lanvatra.cdyl.bean.IdiomHomeBean;
import com.lanvatra.cdyl.net.BaseResponse;

import io.reactivex.Observable;

public class IdiomContract
{
    interface IView extends IBaseView
    {
        void onIdiomHome(boolean success, IdiomHomeBean data);

        void onIdiom(boolean success, IdiomBean data);

        void onRenounce(boolean success);

        void onReceiveStrength(boolean success);

        void onAnswer(boolean success, IdiomAnswerBean data);
    }

    abstract static class AbstractPresenter extends BasePresenter<IModel, IView>
    {
        public abstract void getIdiomHome();

        public abstract void getIdiom(String subjectId);

        public abstract void renounce(String roundId);

        /**
         * roundId is a long here, while renounce takes it as a String, so a caller holding one
         * form must convert it for the other.
         */
        public abstract void answer(String subjectId, String keyword, long roundId);

        public abstract void receiveStrength();
    }

    interface IModel extends IBaseModel
    {
        Observable<BaseResponse<IdiomHomeBean>> getIdiomHome();

        Observable<BaseResponse<IdiomBean>> getIdiom(String subjectId);

        Observable<BaseResponse<String>> renounce(String roundId);

        Observable<BaseResponse<IdiomAnswerBean>> answer(String subjectId, String keyword, long roundId);

        Observable<BaseResponse<String>> receiveStrength();
    }
}
