/*
 * Singleton that maps a page-type key to a ConfigProvider and returns the ad config list that
 * provider builds. Two providers are registered when the instance is created. For a key with no
 * provider, getConfigs returns null rather than an empty list.
 */
package com.cmcm.cmgame.adnew.config;

import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.utils.LazyHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigRegistry {
    /**
     * The registry is built only on the first getInstance call, through LazyHolder.get().
     */
    private static final LazyHolder<ConfigRegistry> holder = new LazyHolder<ConfigRegistry>() {
        @Override
        protected ConfigRegistry create() {
            return new ConfigRegistry();
        }
    };

    private Map<String, ConfigProvider> providers = new HashMap<>();

    private ConfigRegistry() {
        registerBuiltins();
    }

    private void registerBuiltins() {
        providers.put("游戏加载模板插屏", new TemplateConfigProvider());
        providers.put("游戏列表信息流", new InfoFlowConfigProvider());
    }

    public static ConfigRegistry getInstance() {
        return holder.get();
    }

    /**
     * Each call asks the provider again, so providers that choose configs at call time may return
     * different lists on different calls.
     */
    public List<AdConfig> getConfigs(String pageType) {
        ConfigProvider provider = getProvider(pageType);
        if (provider == null) {
            return null;
        }
        return provider.getConfigs();
    }

    @VisibleForTesting
    ConfigProvider getProvider(String pageType) {
        return providers.get(pageType);
    }

}
