/*
 * A mutable bean describing one ad to load: source name, ad type, slot id, page type and exposure
 * action code. Every setter returns this, so a config can be built in one chained expression, as
 * TemplateConfigProvider does. The string fields stay null and the action 0 until they are set.
 */
package com.cmcm.cmgame.adnew.data;

/**
 * 一条广告配置: 广告源、广告类型、广告位 id、页面类型及曝光上报类型
 */
public class AdConfig {
    private String adSource;
    private String adType;
    private String adId;
    private String pageType;
    /**
     * Action code used when the ad is exposed; 0 until set.
     */
    private int exposedActon;

    public String getAdSource() {
        return adSource;
    }

    public AdConfig setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public String getAdType() {
        return adType;
    }

    public AdConfig setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public String getAdId() {
        return adId;
    }

    public AdConfig setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public String getPageType() {
        return pageType;
    }

    public AdConfig setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public int getExposedActon() {
        return exposedActon;
    }

    public AdConfig setExposedActon(int exposedActon) {
        this.exposedActon = exposedActon;
        return this;
    }
}
