/*
 * Picks exactly one ad config for the game-list feed page on each call and returns it as a
 * one-element list. A bucket drawn once per process is compared with the quota from AdIdConfig;
 * the reflectively registered source is chosen when its ad id is set and the bucket is below the
 * quota. Otherwise the feed config is used when its id is set, and the template config is the
 * fallback.
 */
package com.cmcm.cmgame.adnew.config;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoFlowConfigProvider implements ConfigProvider {
    /**
     * Static, so every instance shares one draw and the split stays fixed for the process; -1
     * means no bucket has been drawn yet.
     */
    private static int cachedBucket = -1;

    @Override
    public List<AdConfig> getConfigs() {
        int ratio = getGdtQuota();
        List<AdConfig> configs = new ArrayList<>(1);
        int bucket = getBucket();

        AdConfig adConfig;
        // With a quota of 30, bucket 12 takes this branch and bucket 45 falls through; an empty ad
        // id skips the branch whatever the bucket.
        if (!TextUtils.isEmpty(getGdtAdId()) && bucket < ratio) {
            adConfig = buildGdtTemplateConfig();
        } else if (!TextUtils.isEmpty(getTtAdId())) {
            adConfig = buildInfoFlowConfig();
        } else {
            // Chosen even when its id is empty; BaseAdLoader.load then skips this loader, and as
            // the only one in the chain it reports that all ads failed.
            adConfig = buildTemplateConfig();
        }
        Collections.addAll(configs, adConfig);
        return configs;
    }

    private AdConfig buildInfoFlowConfig() {
        return new AdConfig()
                .setAdSource("穿山甲")
                .setAdType("信息流")
                .setAdId(getTtAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
    }

    private AdConfig buildGdtTemplateConfig() {
        return new AdConfig()
                .setAdSource("优量汇")
                .setAdType("模板信息流")
                .setAdId(getGdtAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
    }

    private AdConfig buildTemplateConfig() {
        return new AdConfig()
                .setAdSource("穿山甲")
                .setAdType("模板信息流")
                .setAdId(getTemplateAdId())
                .setPageType("游戏列表信息流")
                .setExposedActon(12);
    }

    @VisibleForTesting
    int getGdtQuota() {
        return AdIdConfig.getGdtQuota();
    }

    @VisibleForTesting
    String getGdtAdId() {
        return AdIdConfig.getGdtAdId();
    }

    @VisibleForTesting
    String getTtAdId() {
        return AdIdConfig.getTtAdId();
    }

    @VisibleForTesting
    String getTemplateAdId() {
        return AdIdConfig.getTemplateAdId();
    }

    /**
     * The first call draws the value and every later call reuses it.
     */
    int getBucket() {
        if (cachedBucket == -1) {
            cachedBucket = RandomUtils.nextInt(100);
        }
        return cachedBucket;
    }
}
