/*
 * Picks the SDK loader for an ad config by matching its ad type string against three fixed labels.
 * The template interstitial, template feed and native feed labels map to TTInteractionLoader,
 * TTExpressFeedAdLoader and TTFeedAdLoader, and each loader is built with the same five arguments.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.BaseLoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;

public class TTLoaderFactory extends BaseLoaderFactory {
    @Override
    public BaseAdLoader create(@NonNull Activity activity, @NonNull AdConfig adConfig, @Nullable AdSource adSource,
            @Nullable IAdLoadListener listener, @Nullable AdParams adParams) {
        switch (adConfig.getAdType()) {
            case "模板插屏":
                return new TTInteractionLoader(activity, adConfig, adSource, listener, adParams);
            case "模板信息流":
                return new TTExpressFeedAdLoader(activity, adConfig, adSource, listener, adParams);
            case "信息流":
                return new TTFeedAdLoader(activity, adConfig, adSource, listener, adParams);
            default:
                // Any other type yields null, so callers must check the result; a null type throws
                // NullPointerException from the string switch.
                return null;
        }
    }
}
