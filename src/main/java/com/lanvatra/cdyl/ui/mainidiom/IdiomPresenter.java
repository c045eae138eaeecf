/*
 * Runs each idiom request through the model and reports the outcome to the view. Every method
 * returns silently when the model or view is unset, wraps the model's Observable with
 * RetrofitManager.request and a BaseObserver, and adds the result to mRxManager. On success the
 * view gets true only when the response carries data, except in receiveStrength, which checks the
 * response code instead. On error the base observer's handling runs first, and then the view gets
 * false.
 */
package com.lanvatra.cdyl.ui.mainidiom;

import com.lanvatra.cdyl.bean.IdiomAnswerBean;
import com.lanvatra.cdyl.bean.IdiomBean;
import com.lanvatra.cdyl.bean.IdiomHomeBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.exception.ErrorCode;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class IdiomPresenter extends IdiomContract.AbstractPresenter
{

    @Override
    public void getIdiom(String subjectId)
    {
        // Without both a model and a view there is nothing to call or report to, so the request is
        // skipped and the view receives no callback at all.
        if (mModel == null || mView == null)
            return;
        // The value returned by request is stored in mRxManager, the container that all five
        // request methods add to.
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getIdiom(subjectId), new BaseObserver<BaseResponse<IdiomBean>>()
        {

            @Override
            public void onSuccess(BaseResponse<IdiomBean> response)
            {
                final IdiomBean data = response.data;
                // A response with null data is reported as a failure, as onIdiom(false, null),
                // which is the same call the view gets on a network error.
                mView.onIdiom(data != null, data);
            }

            @Override
            public void onError(NetErrorBean bean)
            {
                super.onError(bean);
                // super.onError runs before the view callback, so the base error handling always
                // happens first.
                mView.onIdiom(false, null);
            }
        }));
    }

    @Override
    public void getIdiomHome()
    {
        if (mModel == null || mView == null)
            return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.getIdiomHome(), new BaseObserver<BaseResponse<IdiomHomeBean>>()
        {

            @Override
            public void onSuccess(BaseResponse<IdiomHomeBean> response)
            {
                final IdiomHomeBean data = response.data;
                // A true flag always comes with a non-null IdiomHomeBean, because the flag is
                // computed from that same reference.
                mView.onIdiomHome(data != null, data);
            }

            @Override
            public void onError(NetErrorBean bean)
            {
                super.onError(bean);
                mView.onIdiomHome(false, null);
            }
        }));
    }

    @Override
    public void renounce(String roundId)
    {
        if (mModel == null || mView == null)
            return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.renounce(roundId), new BaseObserver<BaseResponse<String>>()
        {

            @Override
            public void onSuccess(BaseResponse<String> response)
            {
                final String data = response.data;
                // Success here only means that data is non-null, and the string's content is not
                // read; the view gets no payload.
                mView.onRenounce(data != null);
            }

            @Override
            public void onError(NetErrorBean bean)
            {
                super.onError(bean);
                mView.onRenounce(false);
            }
        }));
    }

    @Override
    public void answer(String subjectId, String keyword, long roundId)
    {
        if (mModel == null || mView == null)
            return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.answer(subjectId, keyword, roundId), new BaseObserver<BaseResponse<IdiomAnswerBean>>()
        {

            @Override
            public void onSuccess(BaseResponse<IdiomAnswerBean> response)
            {
                final IdiomAnswerBean data = response.data;
                // As in the other data calls, true implies a non-null IdiomAnswerBean, and a null
                // body is reported as onAnswer(false, null).
                mView.onAnswer(data != null, data);
            }

            @Override
            public void onError(NetErrorBean bean)
            {
                super.onError(bean);
                mView.onAnswer(false, null);
            }
        }));
    }

    @Override
    public void receiveStrength()
    {
        if (mModel == null || mView == null)
            return;
        mRxManager.add(RetrofitManager.getInstance().request(mModel.receiveStrength(), new BaseObserver<BaseResponse<String>>()
        {

            @Override
            public void onSuccess(BaseResponse<String> response)
            {
                // Unlike the other four methods, success is decided by response.getCode()
                // equalling ErrorCode.SUCCESS, and the data field is ignored.
                mView.onReceiveStrength(response.getCode() == ErrorCode.SUCCESS);
            }

            @Override
            public void onError(NetErrorBean bean)
            {
                super.onError(bean);
                // Any error reaches the view as onReceiveStrength(false), after the base observer
                // has handled it.
                mView.onReceiveStrength(false);
            }
        }));
    }

}
