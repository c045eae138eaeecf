/*
 * Callbacks an ad raises while shown: display, clicks, failure, close, countdown, skip, reward and
 * binding result.
 */
package com.cmcm.cmgame.adnew.listener;

/**
 * 广告展示过程中的事件回调
 */
public interface IAdOperationListener {
    void onAdShowed();

    void onAdClicked();

    void onAdShowFailed();

    void onAdClosed();

    void onCountdownFinish();

    void onSkip();

    void onRewardFinish();

    void onBindAdCallback(boolean success);
}
