/*
 * Builds the two template interstitial configs for the game-loading page: the first uses the
 * express interaction id from AdIdConfig, the second the inter id from the app's GDT ad info.
 */
package com.cmcm.cmgame.adnew.config;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.gamedata.AdIdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏加载模板插屏: 先穿山甲, 失败或未配置时优量汇
 */
public class TemplateConfigProvider implements ConfigProvider {

    @Override
    public List<AdConfig> getConfigs() {
        // A new list is built on each call, so the ids are read afresh every time.
        List<AdConfig> configs = new ArrayList<>(2);
        configs.add(buildConfig("穿山甲", AdIdConfig.getExpressInteractionId()));
        configs.add(buildConfig("优量汇", CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getInterId()));
        return configs;
    }

    private AdConfig buildConfig(String adSource, String adId) {
        return new AdConfig()
                .setAdSource(adSource)
                .setAdType("模板插屏")
                .setAdId(adId)
                .setPageType("游戏加载模板插屏")
                .setExposedActon(8);
    }
}
