/*
 * Builds each idiom request by asking RetrofitManager for the ApiService.Idiom service and calling
 * its matching endpoint. Each method returns the Observable without subscribing to it, so the
 * presenter decides when the request runs and who receives the result.
 */
package com.lanvatra.cdyl.ui.mainidiom;

import com.lanvatra.cdyl.bean.IdiomAnswerBean;
import com.lanvatra.cdyl.bean.IdiomBean;
import com.lanvatra.cdyl.bean.IdiomHomeBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;

import io.reactivex.Observable;

public class IdiomModel implements IdiomContract.IModel
{

    @Override
    public Observable<BaseResponse<IdiomBean>> getIdiom(String subjectId)
    {
        // A service is created on every call; this class caches nothing between calls.
        return RetrofitManager.getInstance().createService(ApiService.Idiom.class).getIdiom(subjectId);
    }

    @Override
    public Observable<BaseResponse<IdiomHomeBean>> getIdiomHome()
    {
        // getIdiomHome maps to the service's getIdiomInfo rather than to a method of the same
        // name.
        return RetrofitManager.getInstance().createService(ApiService.Idiom.class).getIdiomInfo();
    }

    @Override
    public Observable<BaseResponse<String>> renounce(String roundId)
    {
        // roundId stays a String here, while answer passes a long.
        return RetrofitManager.getInstance().createService(ApiService.Idiom.class).renounce(roundId);
    }

    /**
     * roundId is passed through as given.
     */
    @Override
    public Observable<BaseResponse<IdiomAnswerBean>> answer(String subjectId, String keyword, long roundId)
    {
        return RetrofitManager.getInstance().createService(ApiService.Idiom.class).answer(subjectId, keyword, roundId);
    }

    @Override
    public Observable<BaseResponse<String>> receiveStrength()
    {
        // receiveStrength sends no arguments; the presenter reads only the response code.
        return RetrofitManager.getInstance().createService(ApiService.Idiom.class).receiveStrength();
    }

}
