/*
 * Connects the game SDK's ad interface to three ad wrappers: reward video, banner and
 * interstitial. initAd must be called first; it stores the activity, the game's name and id, and
 * the app and placement ids read from the SDK's app info. Each wrapper is created on its first
 * load call and reused after that, and a show call returns false until the matching load has
 * created its wrapper. Every load and show call first checks that the activity is still usable.
 * destroyAd drops the activity and releases and clears all three wrappers.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ad.IGameAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GDTGameAd implements IGameAd {

    private static final String TAG = "gamesdk_GDTGameAd";
    private String mRewardAdId, mBannerAdId, mInterAdId, mPlayGameInterId, mAppId;
    private GDTBannerAd mBannerAd;
    private ViewGroup mBannerAdContainer;
    private Activity mActivity;
    private GDTRewardAd mRewardAd;
    private GDTUnifiedInterstitialAD mInterAd;
    private String mGameName, mGameId;

    @Override
    public void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerAdContainer, ViewGroup interactionContainer) {
        Log.i(TAG, "initAd");
        mActivity = activity;
        // The activity is stored before the check, so even a destroyed activity replaces the old
        // reference and keeps later calls blocked.
        if (isActivityDestroyed()) {
            Log.i(TAG, "initAd error activity is null");
            return;
        }
        mGameName = gameInfo.getName();
        mGameId = gameInfo.getGameId();
        // All ids are read once here from the SDK's ad info, so later changes there only take
        // effect when initAd runs again.
        mAppId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getAppId();
        mRewardAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getRewardVideoId();
        mBannerAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getBannerId();
        mInterAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getInterId();
        mPlayGameInterId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getPlayGameInterId();

        // Only the banner container is kept; the banner wrapper receives it when it is first
        // created.
        mBannerAdContainer = bannerAdContainer;
    }

    @Override
    public void loadRewardAd() {
        Log.i(TAG, "loadRewardAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadRewardAd activity destroyed");
            return;
        }

        // Created once and then reused, so later calls only start a new load on the same wrapper.
        if (null == mRewardAd) {
            mRewardAd = new GDTRewardAd(mActivity);
        }

        mRewardAd.loadAd(mAppId, mRewardAdId, mGameName, mGameId);
    }

    @Override
    public boolean showRewardAd(RewardAdListener rewardAdListener) {
        if (isActivityDestroyed()) {
            Log.i(TAG, "showRewardAd activity destroyed");
            return false;
        }

        boolean showRes = false;
        // Without an earlier loadRewardAd there is no wrapper, and the result stays false.
        if (null != mRewardAd) {
            showRes = mRewardAd.showAd(rewardAdListener);
        }
        Log.i(TAG, "showRewardAd and showRes: " + showRes);
        return showRes;
    }

    @Override
    public void loadBannerAd() {
        Log.i(TAG, "loadBannerAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadBannerAd activity destroyed");
            return;
        }

        if (null == mBannerAd) {
            // The container is captured when the wrapper is created, so a later initAd with
            // another container does not reach an existing banner wrapper.
            mBannerAd = new GDTBannerAd(mActivity, mBannerAdContainer);
        }
        mBannerAd.loadAd(mAppId, mBannerAdId, mGameName, mGameId);
    }

    @Override
    public boolean showBannerAd() {
        Log.i(TAG, "showBannerAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadBannerAd activity destroyed");
            // Hides the banner when the activity is gone so that no banner stays visible in it.
            hideBannerAd();
            return false;
        }

        boolean showRes = false;
        if (null != mBannerAd) {
            showRes = mBannerAd.showAd();
        }
        Log.i(TAG, "showBannerAd and showRes: " + showRes);
        return showRes;
    }

    @Override
    public void hideBannerAd() {
        Log.i(TAG, "hideBannerAd");
        if (null != mBannerAd) {
            mBannerAd.dismissAd();
        }
    }

    @Override
    public void loadInteractionAd() {
        Log.i(TAG, "loadInteractionAd");
        if (isActivityDestroyed()) {
            Log.i(TAG, "loadInteractionAd activity destroyed");
            return;
        }

        if (null == mInterAd) {
            // The interstitial uses the play-game placement id, not mInterAdId.
            mInterAd = new GDTUnifiedInterstitialAD(mActivity, mAppId, mPlayGameInterId, mGameName);
        }
        mInterAd.loadAd();
    }

    @Override
    public boolean showInteractionAd() {
        if (isActivityDestroyed()) {
            Log.i(TAG, "showInteractionAd activity destroyed");
            // Does the same cleanup as showBannerAd, hiding the banner before reporting failure.
            hideBannerAd();
            return false;
        }

        boolean showRes = false;
        if (null != mInterAd) {
            showRes = mInterAd.showAd();
        }
        Log.i(TAG, "showInteractionAd and showRes: " + showRes);
        return showRes;
    }

    @Override
    public void destroyAd() {
        Log.i(TAG, "destroyAd");
        // With the activity cleared, every later load and show call returns early until initAd
        // supplies a new one; the wrappers are also cleared, so the next load creates fresh ones.
        mActivity = null;
        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (mInterAd != null) {
            mInterAd.destroy();
            mInterAd = null;
        }
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on isFinishing
     * alone; a null activity always counts as destroyed.
     */
    private boolean isActivityDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing();
        } else {
            return mActivity == null || mActivity.isFinishing();
        }
    }
}
