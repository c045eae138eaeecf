/*
 * Picks an ad loader from the config's ad type string. The two template ad type names map to the
 * interstitial and native-express loaders, and any other type gives null, which callers must
 * handle.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.BaseLoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;

public class GdtLoaderFactory extends BaseLoaderFactory {
    @Override
    public BaseAdLoader create(@NonNull Activity activity, @NonNull AdConfig adConfig, @Nullable AdSource adSource,
            @Nullable IAdLoadListener listener, @Nullable AdParams adParams) {
        // A null ad type throws NullPointerException, because a switch on a String calls hashCode.
        switch (adConfig.getAdType()) {
            case "模板插屏":
                return new GdtInteractionLoader(activity, adConfig, adSource, listener, adParams);
            case "模板信息流":
                return new GdtNativeExpressLoader(activity, adConfig, adSource, listener, adParams);
            default:
                return null;
        }
    }
}
