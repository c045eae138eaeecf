/*
 * Loads template feed ads through the SDK and hands them on wrapped as NativeExpressAdItem
 * objects. doLoadSelf builds an AdSlot from the inherited ad id and the optional AdParams width,
 * then passes it with the listener field to loadNativeExpressAd. The listener reports back through
 * the inherited adListener, or falls through to loadNext when nothing was returned.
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
import com.cmcm.cmgame.adnew.tt.result.NativeExpressAdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 加载模板信息流广告
 */
public class TTExpressFeedAdLoader extends BaseTTLoader {

    public TTExpressFeedAdLoader(@NonNull Activity activity, @NonNull AdConfig config,
            AdSource adSource, @Nullable IAdLoadListener adListener,
            @Nullable AdParams adParams) {
        super(activity, config, adSource, adListener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        final AdSlot adSlot = createAdSlot();
        createDefaultTTAdNative()
                .loadNativeExpressAd(adSlot, mNativeExpressAdListener);
    }

    @VisibleForTesting
    AdSlot createAdSlot() {
        int adWidth = 330; //期望模板广告view的size,单位dp
        // No AdParams, or a width of zero or less, keeps the 330 dp default; for example
        // getWidthDp() 360 gives 360, and 0 gives 330.
        if (adParams != null && adParams.getWidthDp() > 0) {
            adWidth = adParams.getWidthDp();
        }
        // Height 0 is passed with the width, and the number of ads requested comes from the base
        // class's getLoadAdCount.
        return new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(getLoadAdCount())
                .setExpressViewAcceptedSize(adWidth, 0)
                .setImageAcceptedSize(640, 330)
                .build();
    }

    private TTAdNative.NativeExpressAdListener mNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            logWithAdParams("TTExpressFeedAdLoader  onError - code: "+code+" message: "+message);
            // SDK errors go straight to the listener as a failure tagged onError; loadNext is not
            // called on this path.
            if (adListener != null) {
                adListener.onAdFailed("onError", code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is not reported as a failure; control goes to the inherited
            // loadNext instead.
            if (ads == null || ads.isEmpty()) {
                loadNext();
                return;
            }

            // Each SDK ad is wrapped one to one in the SDK's order, with this loader's config and
            // source attached.
            List result = new ArrayList<>(ads.size());
            for (Iterator<TTNativeExpressAd> iterator = ads.iterator(); iterator.hasNext(); ) {
                TTNativeExpressAd ad = iterator.next();
                result.add(new NativeExpressAdItem(ad, adConfig, adSource));
            }

            if (adListener != null) {
                adListener.onAdLoaded(result);
            }
        }
    };
}
