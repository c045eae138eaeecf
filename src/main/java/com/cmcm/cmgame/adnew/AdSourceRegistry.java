/*
 * Process-wide singleton that maps source keys to AdSource instances, all registered once when the
 * instance is first built. Two built-in sources are always present. A third is added only when
 * AdIdConfig supplies a non-empty app id and its class can be loaded and initialised by
 * reflection. getSource returns null for any unknown key, which AdLoaderChain uses to discard
 * configs.
 */
package com.cmcm.cmgame.adnew;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.adnew.source.EmptyAdSource;
import com.cmcm.cmgame.adnew.tt.source.TTAdSource;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.utils.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

public class AdSourceRegistry {
    /**
     * Filled only in the constructor; later access is read-only through getSource.
     */
    private Map<String, AdSource> sources = new HashMap<>();

    private AdSourceRegistry() {
        registerBuiltins();
    }

    /**
     * The volatile field together with the second null check inside the lock lets getInstance
     * create only one registry and publish it fully built to other threads.
     */
    private static volatile AdSourceRegistry instance;

    public static AdSourceRegistry getInstance() {
        if (instance == null) {
            synchronized (AdSourceRegistry.class) {
                if (instance == null) {
                    instance = new AdSourceRegistry();
                }
            }
        }
        return instance;
    }


    private void registerBuiltins() {
        sources.put("穿山甲", new TTAdSource());
        sources.put("empty", new EmptyAdSource()); //空广告, 忽略该广告, 直接加载后续广告
        registerGdtSource();
    }

    private void registerGdtSource() {
        // With no app id the key is never registered, so configs naming this source are filtered
        // out when the chain is built.
        if (TextUtils.isEmpty(AdIdConfig.getGdtAppId())) {
            return;
        }
        try {
            // Loaded by name, so the class does not have to be on the classpath; any exception
            // from loading, instantiating or initConfig leaves the source unregistered without an
            // error.
            Class cls = Class.forName("com.talrario.gdtfit.source.GdtSource");
            AdSource adSource = (AdSource) cls.newInstance();
            adSource.initConfig(ActivityHolder.getActivity(), CmGameSdk.getCmGameAppInfo());
            sources.put("优量汇", adSource);
        } catch (Exception e) {

        }

    }

    @Nullable
    public AdSource getSource(String sourceId) {
        return sources.get(sourceId);
    }
}
