/*
 * Contract for an in-game ad source bound to one activity: initAd first, then the load calls, show
 * calls that return whether anything appeared, and destroyAd at the end.
 */
package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * 游戏内广告(激励视频、banner、插屏)
 */
public interface IGameAd {
    void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerContainer, ViewGroup interactionContainer);

    void loadRewardAd();

    boolean showRewardAd(RewardAdListener listener);

    void loadBannerAd();

    boolean showBannerAd();

    void hideBannerAd();

    void loadInteractionAd();

    boolean showInteractionAd();

    void destroyAd();
}
