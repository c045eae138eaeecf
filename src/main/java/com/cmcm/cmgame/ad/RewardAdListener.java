/*
 * Reward video events: H5GameActivity records completion and reports the result to the page on
 * close or error.
 */
package com.cmcm.cmgame.ad;

/**
 * 激励视频广告回调
 */
public interface RewardAdListener {
    void setAdChannel(String adChannel);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdPlayComplete();

    void onAdError();

    void onSkippedVideo();
}
