/*
 * Supplies one page's ad configurations as a list in load order.
 */
package com.cmcm.cmgame.adnew.config;

import com.cmcm.cmgame.adnew.data.AdConfig;

import java.util.List;

/**
 * 提供一个页面的广告配置, 按加载顺序排列
 */
public interface ConfigProvider {
    List<AdConfig> getConfigs();
}
