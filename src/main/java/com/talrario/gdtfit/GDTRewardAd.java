/*
 * Wraps one rewarded video ad from the com.qq.e SDK for an Activity. loadAd stores IDs and names,
 * builds the ad object once and starts a load. showAd plays the video only if it has not been
 * shown and is not near expiry; otherwise it reports, reloads and returns false. The SDK listener
 * forwards show, click, completion, close and error events to the RewardAdListener given to the
 * latest showAd, and each close starts the next load.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GDTRewardAd {
    private static final String TAG = "gamesdk_gdtReward";
    private String mAppId;
    private String mCodeId;
    private String mGameName;
    private String mGameId;
    private Activity mActivity;
    private RewardVideoAD mRewardVideoAD;
    /**
     * Replaced on every showAd call, so callbacks go to whichever listener was passed last. Null
     * is allowed, and each forward checks for it.
     */
    private RewardAdListener mRewardAdListener;

    public GDTRewardAd(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reloads with the values stored by the last public loadAd; the close callback and a failed
     * showAd use it.
     */
    private void loadAd() {
        loadAd(mAppId, mCodeId, mGameName, mGameId);
    }

    public void loadAd(String appId, String codeId, String gameName, String gameId) {
        Log.i(TAG, "loadAd");
        mAppId = appId;
        mCodeId = codeId;
        mGameName = gameName;
        mGameId = gameId;
        // Empty IDs are reported and nothing loads. The fields still hold the empty values, so a
        // reload after a failed show hits this check again.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mCodeId)) {
            Log.i(TAG, "loadAd param error and mAppId: " + mAppId + " mCodeId: " + mCodeId);
            adReport((byte) 28);
            return;
        }
        // The ad object is built only on the first call that passes the ID check. Later calls,
        // including those from close and failed shows, reload that same instance, whose IDs were
        // set when it was built.
        if (mRewardVideoAD == null) {
            mRewardVideoAD = new RewardVideoAD(mActivity, mAppId, mCodeId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    Log.i(TAG, "onADLoad");
                }

                @Override
                public void onVideoCached() {
                    Log.i(TAG, "onVideoCached");
                }

                @Override
                public void onADShow() {
                    Log.i(TAG, "onADShow");
                    adReport((byte) 1);
                    if (mRewardAdListener != null) {
                        mRewardAdListener.onAdShow();
                    }
                }

                @Override
                public void onADExpose() {
                    Log.i(TAG, "onADExpose");
                    adReport((byte) 6);
                }

                @Override
                public void onReward() {
                    adReport((byte) 23);
                }

                @Override
                public void onADClick() {
                    Log.i(TAG, "onADClick");
                    adReport((byte) 2);
                    if (mRewardAdListener != null) {
                        mRewardAdListener.onAdClick();
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.i(TAG, "onVideoComplete");
                    adReport((byte) 22);
                    if (mRewardAdListener != null) {
                        mRewardAdListener.onAdPlayComplete();
                    }
                }

                @Override
                public void onADClose() {
                    Log.i(TAG, "onADClose");
                    adReport((byte) 20);
                    if (mRewardAdListener != null) {
                        mRewardAdListener.onAdClose();
                    }
                    // Reloads right after close so a fresh, unshown video is ready for the next
                    // showAd.
                    loadAd();
                }

                @Override
                public void onError(AdError adError) {
                    Log.i(TAG, String.format("Reward onNoAD，adPostId = %s, eCode = %d, eMsg = %s",
                            mCodeId, adError.getErrorCode(), adError.getErrorMsg()));
                    adReport((byte) 21);
                    // The listener from the latest showAd also gets errors from the reloads that
                    // follow it, since the field is never cleared.
                    if (mRewardAdListener != null) {
                        mRewardAdListener.onAdError();
                    }
                }
            });
        }
        mRewardVideoAD.loadAD();
    }

    /**
     * Sets the listener and its channel label first, so both are in place before any callback from
     * showAD.
     */
    public boolean showAd(RewardAdListener listener) {
        mRewardAdListener = listener;
        if (mRewardAdListener != null) {
            mRewardAdListener.setAdChannel("优量汇");
        }
        // not usable if already shown or within one second of expiring
        boolean isAvailable = true;
        // Example: with an expire timestamp of 50000 ms, a call at elapsed time 49000 gives 49000
        // >= 49000 and is refused, while a call at 48999 passes.
        if (mRewardVideoAD == null || mRewardVideoAD.hasShown() || SystemClock.elapsedRealtime() >= mRewardVideoAD.getExpireTimestamp() - 1000L) {
            isAvailable = false;
        }
        if (isAvailable) {
            try {
                mRewardVideoAD.showAD();
                Log.i(TAG, "showAd success");
                return true;
            } catch (Exception e) {
                Log.e(TAG, "showAd: ", e);
            }
        }
        // Reached when the check fails or showAD throws. The failure is reported and a reload
        // starts, so a later call may succeed.
        adReport((byte) 4);
        loadAd();
        Log.i(TAG, "showAd fail");
        return false;
    }

    /**
     * Only the Activity reference is cleared; the ad object and listener stay in their fields.
     */
    public void destroy() {
        mActivity = null;
    }

    /**
     * Uses the same report shape as the other wrappers with reward labels; only actionType varies
     * between events.
     */
    private void adReport(byte actionType) {
        new gamemoneysdk_sdk_ad_action().doReportEx(mGameName, mCodeId, "", actionType, "游戏激励视频", mGameName, "激励视频", "优量汇");
    }
}
