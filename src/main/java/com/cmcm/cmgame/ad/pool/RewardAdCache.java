/*
 * Holds one process-wide ExpiringPool of reward video ads; getInstance always returns the same
 * eagerly created instance.
 */
package com.cmcm.cmgame.ad.pool;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告缓存, 进程内共享
 */
public class RewardAdCache extends ExpiringPool<TTRewardVideoAd> {
    private static final RewardAdCache INSTANCE = new RewardAdCache();

    public static RewardAdCache getInstance() {
        return INSTANCE;
    }
}
