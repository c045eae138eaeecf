/*
 * Maps the ad-source name in an AdConfig to a factory that builds the matching BaseAdLoader, and
 * falls back to EmptyAdLoader so createLoader never returns null. The map is filled once in the
 * static initializer, so every lookup sees only what was registered when the class was first
 * loaded.
 */
package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.tt.loader.TTLoaderFactory;

import java.util.HashMap;
import java.util.Map;

public class AdLoaderFactory {

    /**
     * Keyed by the value AdConfig.getAdSource() returns; written only by registerLoaderFactories
     * during class initialization.
     */
    private static Map<String, BaseLoaderFactory> loaderFactories = new HashMap<>();
    static{
        AdLoaderFactory.registerLoaderFactories();
    }

    public static BaseAdLoader createLoader(@NonNull Activity activity,
                                            @NonNull AdConfig adConfig,
                                            @Nullable AdSource adSource,
                                            @Nullable IAdLoadListener loadListener,
                                            @Nullable AdParams adParams){
        BaseAdLoader loader = null;
        BaseLoaderFactory baseLoaderFactory;
        baseLoaderFactory = loaderFactories.get(adConfig.getAdSource());
        if (baseLoaderFactory != null) {
            loader = baseLoaderFactory.create(activity, adConfig, adSource, loadListener, adParams);
        }
        // Two different cases reach this fallback: no factory is registered for the source, or the
        // registered factory's create returned null.
        if (loader == null){
            loader = new EmptyAdLoader(activity, adConfig, adSource, loadListener, adParams);
        }
        return loader;
    }

    private static void registerLoaderFactories() {
        loaderFactories.put("\u7a7f\u5c71\u7532", new TTLoaderFactory());
        // 优量汇适配为可选依赖，存在时才注册
        try {
            // The class is loaded by name at runtime; if it is absent, is not a BaseLoaderFactory,
            // or cannot be instantiated, the exception is caught and this key stays unregistered,
            // so configs naming it get an EmptyAdLoader.
            BaseLoaderFactory factory = (BaseLoaderFactory)Class.forName("com.talrario.gdtfit.loader.GdtLoaderFactory").newInstance();
            loaderFactories.put("\u4f18\u91cf\u6c47", factory);
        } catch (Exception e) {
        }
    }
}
