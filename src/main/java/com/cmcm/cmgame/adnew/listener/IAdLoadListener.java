/*
 * Callback for an ad load: the loaded results, or the failing slot id with its error.
 */
package com.cmcm.cmgame.adnew.listener;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

/**
 * 广告加载回调
 */
public interface IAdLoadListener {
    void onAdLoaded(List<AbstractAdResult<?>> adResults);

    void onAdFailed(String adId, int errCode, String errMsg);
}
