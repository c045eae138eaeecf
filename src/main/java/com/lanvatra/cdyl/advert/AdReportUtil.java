/*
 * Sends one ad event report to the server through the ApiService.Advert endpoint via
 * RetrofitManager, without returning a result.
 */
package com.lanvatra.cdyl.advert;

import android.content.Context;

import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class AdReportUtil {

    /**
     * 上报广告事件，结果不做处理
     */
    public static void adReport(Context context, String adCategoryId, String activityId, String adPlatformId, String isShow, String isClick) {
        // The success handler does nothing and the error handler only runs the BaseObserver
        // default, so callers learn nothing about the outcome.
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService
                (ApiService.Advert.class).advertReport(adCategoryId, activityId, adPlatformId, isShow, isClick
        ), new BaseObserver<BaseResponse>() {

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
            }

        });
    }
}
