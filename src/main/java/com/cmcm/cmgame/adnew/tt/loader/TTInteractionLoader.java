/*
 * Loads template interstitial ads through the SDK and delivers them wrapped as InteractionAdItem
 * objects. doLoadSelf creates a TTAdNative, builds an AdSlot whose size comes from the global
 * AdIdConfig rather than AdParams, and calls loadInteractionExpressAd with the listener field. The
 * listener reports errors, falls through to loadNext when nothing came back, or passes the wrapped
 * list to adListener.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.tt.result.InteractionAdItem;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdIdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加载模板插屏广告
 */
public class TTInteractionLoader extends BaseTTLoader {
    public TTInteractionLoader(@NonNull Activity activity, @NonNull AdConfig config, @Nullable AdSource adSource,
            @Nullable IAdLoadListener adListener, @Nullable AdParams adParams) {
        super(activity, config, adSource, adListener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        TTAdNative ttAdNative = createDefaultTTAdNative();
        AdSlot adSlot = createAdSlot();
        ttAdNative.loadInteractionExpressAd(adSlot, mNativeExpressAdListener);
    }

    private TTAdNative.NativeExpressAdListener mNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            logWithAdParams("TTInteractionLoader  onError - code: " + code + " message: " + message);
            if (adListener != null) {
                adListener.onAdFailed("onError", code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list goes to loadNext, so the success log below runs only when at
            // least one ad arrived.
            if (ads == null || ads.isEmpty()) {
                loadNext();
                return;
            }

            GameLog.d("gamesdk_AdLoader", "TTInteractionLoader load success express : " + ads.size());
            List result = new ArrayList<>();
            for (Iterator<TTNativeExpressAd> iterator = ads.iterator(); iterator.hasNext(); ) {
                TTNativeExpressAd ad = iterator.next();

                result.add(new InteractionAdItem(ad, adConfig, adSource));
            }
            if (adListener != null) {
                adListener.onAdLoaded(result);
            }
        }
    };

    @VisibleForTesting
    AdSlot createAdSlot() {
        // These 320 by 0 dp defaults are used only when AdIdConfig has no config loaded.
        float adWidth = 320; //期望模板广告view的size,单位dp
        float adHeight = 0; //期望模板广告view的size,单位dp

        if (AdIdConfig.getConfig() != null) {
            // When a config exists, both sizes are taken from it as they are, so a stored width of
            // 0 replaces the 320 default.
            adHeight = AdIdConfig.getConfig().getExpress_height();
            adWidth = AdIdConfig.getConfig().getExpress_width();
        }

        // Unlike the feed loaders, this slot fixes the ad count at 1 rather than reading it from
        // getLoadAdCount.
        return new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
    }
}
