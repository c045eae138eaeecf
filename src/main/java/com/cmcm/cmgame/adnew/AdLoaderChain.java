/*
 * Builds a linked chain of ad loaders for one configuration key and starts only the head of it.
 * start() fetches the config list for the key from ConfigRegistry, resolves each config's source
 * through AdSourceRegistry, drops configs whose source is not registered, and links one loader per
 * remaining config in list order. Moving to later loaders is left to the loaders themselves, which
 * call loadNext when they fail. If no config survives, firstLoader stays null and start() loads
 * nothing.
 */
package com.cmcm.cmgame.adnew;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.config.ConfigRegistry;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.AdLoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;

import java.util.ArrayList;
import java.util.List;

public class AdLoaderChain {
    private String configKey;

    private AdParams adParams;
    private IAdLoadListener listener;
    private Activity activity;

    /**
     * Head of the chain; null until buildChain finds at least one config with a registered source,
     * and replaced on every later build that finds one.
     */
    private BaseAdLoader firstLoader;

    public AdLoaderChain(@NonNull String configKey, @NonNull Activity activity,
            @Nullable AdParams adParams, @Nullable IAdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
        this.configKey = configKey;
    }

    /**
     * 读取配置创建 AdLoader 链并开始第一个 AdLoader 加载
     */
    public void start() {
        // The order matters: loadFirst only acts on the chain that buildChain just set up, so
        // running it first would load nothing or an older chain.
        List<AdConfig> configs = loadConfigs();
        buildChain(configs);
        loadFirst();
    }

    @VisibleForTesting
    List<AdConfig> loadConfigs() {
        // Returns null when no provider is registered for the key; buildChain treats null the same
        // as an empty list.
        return ConfigRegistry.getInstance().getConfigs(this.configKey);
    }

    /**
     * 开始第一个 AdLoader 加载
     */
    private void loadFirst() {
        if (firstLoader != null) {
            firstLoader.load();
        }
    }

    /**
     * 根据广告配置创建 AdLoader 链, 无法获取到对应 AdSource 的 AdConfig 会被直接忽略, 其余配置保持原有顺序
     */
    private void buildChain(List<AdConfig> adConfigs) {
        if (adConfigs == null || adConfigs.isEmpty()) {
            return;
        }
        // Two parallel lists grown together so index i of one always pairs with index i of the
        // other; e.g. configs [A known, B unknown, C known] give [A, C] and a chain A→C.
        List<AdConfig> validConfigs = new ArrayList<>();
        List<AdSource> validAdSource = new ArrayList<>();
        for (AdConfig adConfig : adConfigs) {
            AdSource source = findSource(adConfig.getAdSource());
            if (source != null) {
                validConfigs.add(adConfig);
                validAdSource.add(source);
            }
        }

        int size = validConfigs.size();
        if (size == 0) {
            return;
        }

        BaseAdLoader cur = createLoader(validConfigs.get(0), validAdSource.get(0));

        //创建 AdLoader 链
        firstLoader = cur;
        // Each new loader is attached to the previous one, so the chain runs in the filtered
        // config order.
        for (int i = 1; i < size; i++) {
            BaseAdLoader next = createLoader(validConfigs.get(i), validAdSource.get(i));
            cur.setNextLoader(next);
            cur = next;
        }
    }

    /**
     * Kept package-visible so tests can replace the registry lookup; a null result means the
     * config is skipped.
     */
    @VisibleForTesting
    AdSource findSource(String sourceType) {
        return AdSourceRegistry.getInstance().getSource(sourceType);
    }

    @VisibleForTesting
    BaseAdLoader createLoader(AdConfig adConfig, AdSource adSource) {
        return AdLoaderFactory.createLoader(activity, adConfig, adSource, listener, adParams);
    }

}
