/*
 * A process-wide cache of loaded full-screen video ads, kept in an ExpiringPool. Callers peek at
 * an ad, and once it has been shown they remove it so it is not offered again.
 */
package com.cmcm.cmgame.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.pool.ExpiringPool;

/**
 * 全屏视频广告缓存, 展示过的广告移出缓存
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final ExpiringPool<TTFullScreenVideoAd> fullScreenAds = new ExpiringPool<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public TTFullScreenVideoAd peekFullScreenAd() {
        return fullScreenAds.peek();
    }

    public void putFullScreenAd(TTFullScreenVideoAd ad) {
        fullScreenAds.add(ad);
    }

    public void onFullScreenAdShow(TTFullScreenVideoAd ad) {
        fullScreenAds.remove(ad);
    }
}
