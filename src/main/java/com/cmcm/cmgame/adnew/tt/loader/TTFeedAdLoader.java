/*
 * Loads native feed ads through the SDK and delivers them wrapped as FeedAdItem objects.
 * doLoadSelf builds an AdSlot and calls loadFeedAd with the listener field. The listener reports
 * an error, falls through to loadNext on an empty result, or passes the wrapped list to the
 * inherited adListener.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.tt.result.FeedAdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加载信息流广告
 */
public class TTFeedAdLoader extends BaseTTLoader {

    /**
     * Created with the instance and reused for every load by this loader; it reads the inherited
     * adListener, adConfig and adSource when each callback runs.
     */
    private TTAdNative.FeedAdListener mFeedAdListener = new TTAdNative.FeedAdListener() {
        @Override
        public void onError(int code, String message) {
            logWithAdParams("TTFeedAdLoader  onError - code: "+code+" message: "+message);
            if (adListener != null) {
                adListener.onAdFailed("onError", code, message);
            }
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            // Null or empty lists go to loadNext rather than onAdFailed, unlike the onError path
            // above.
            if (ads == null || ads.isEmpty()) {
                loadNext();
                return;
            }

            List result = new ArrayList<>();
            for (Iterator<TTFeedAd> iterator = ads.iterator(); iterator.hasNext(); ) {
                TTFeedAd ad = iterator.next();
                result.add(new FeedAdItem(ad, adConfig, adSource));
            }
            if (adListener != null) {
                adListener.onAdLoaded(result);
            }
        }
    };

    public TTFeedAdLoader(@NonNull Activity activity, @NonNull AdConfig config,
            AdSource adSource, @Nullable IAdLoadListener adListener,
            @Nullable AdParams adParams) {
        super(activity, config, adSource, adListener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        final AdSlot adSlot = createAdSlot();
        createDefaultTTAdNative().loadFeedAd(adSlot, mFeedAdListener);
    }

    @VisibleForTesting
    AdSlot createAdSlot() {
        int adWidth = 330; //期望模板广告view的size,单位dp
        // A positive AdParams width replaces the 330 dp default, as in the template feed loader,
        // and the height is left at 0.
        if (adParams != null && adParams.getWidthDp() > 0) {
            adWidth = adParams.getWidthDp();
        }
        // Compared with the template feed slot, this slot asks for 600 by 150 images and also sets
        // a reward name and a reward amount of 3.
        return new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true) //是否支持deeplink
                .setAdCount(getLoadAdCount())
                .setExpressViewAcceptedSize(adWidth, 0) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .build();
    }
}
