/*
 * Shared base for loaders built on the com.bytedance openadsdk SDK: subclasses pass their
 * constructor arguments straight to BaseAdLoader, get a fresh TTAdNative from
 * createDefaultTTAdNative when loading, and inherit a fixed source name.
 */
package com.cmcm.cmgame.adnew.tt.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;

public abstract class BaseTTLoader extends BaseAdLoader {

    public BaseTTLoader(@NonNull Activity activity, @NonNull AdConfig config,
            AdSource adSource, @Nullable IAdLoadListener adListener,
            @Nullable AdParams adParams) {
        super(activity, config, adSource, adListener, adParams);
    }

    /**
     * Builds a new TTAdNative on every call from the inherited application context, not from the
     * Activity.
     */
    TTAdNative createDefaultTTAdNative() {
        return TTAdSdk.getAdManager().createAdNative(applicationContext);
    }

    @Override
    protected String getAdSourceName() {
        return "穿山甲";
    }
}
