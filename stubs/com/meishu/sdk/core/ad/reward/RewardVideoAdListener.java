// Stand-in for the Meishu ad SDK (not served by any registry).
package com.meishu.sdk.core.ad.reward;

public interface RewardVideoAdListener {
    void onVideoCached();

    void onReward();

    void onAdLoaded(RewardVideoAd rewardVideoAd);

    void onAdError();

    void onAdExposure();

    void onAdClosed();
}
