/*
 * Base for per-source factories that turn an AdConfig into a BaseAdLoader; create may return null
 * for ad types the source cannot load.
 */
package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;

/**
 * 按广告类型创建一个广告源的 AdLoader, 不支持的类型返回 null
 */
public abstract class BaseLoaderFactory {
    /**
     * Only activity and adConfig are guaranteed non-null; source, listener and params may be null.
     */
    @Nullable
    public abstract BaseAdLoader create(@NonNull Activity activity, @NonNull AdConfig adConfig, @Nullable AdSource adSource,
            @Nullable IAdLoadListener listener, @Nullable AdParams adParams);
}
