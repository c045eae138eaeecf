/*
 * Keeps one interstitial ad from the com.qq.e SDK ready for an Activity, with the app ID, ad ID
 * and game name fixed by the constructor. loadAd replaces any earlier ad object and starts a load.
 * showAd shows a loaded ad, queues a show while loading, or restarts loading after a failure. The
 * listener's receive callback completes a queued show, and its close callback reloads, so an ad is
 * loading again after each close.
 */
package com.talrario.gdtfit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTUnifiedInterstitialAD {
    private static final String TAG = "gamesdk_gdtInter2";
    private Activity mActivity;
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    private String mGameName;
    private String mAppId;
    private String mAdId;
    /**
     * Starts at 0, which matches none of the load constants, so a showAd before any load takes the
     * reload branch.
     */
    private int mLoadingStatus;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_LOAD_SUCCESS = 2;
    private static final int TYPE_LOAD_FAIL = 3;
    /**
     * These values overlap the load constants but are held only in mShowType, never compared with
     * mLoadingStatus.
     */
    private static final int TYPE_WAIT_SHOWING = 2;
    private static final int TYPE_SHOWING = 1;
    private static final int TYPE_DISMISS = 3;
    private int mShowType = TYPE_DISMISS;

    /**
     * The IDs are checked only in loadAd. Empty ones make every load return early, so showAd then
     * returns false on each call.
     */
    public GDTUnifiedInterstitialAD(Activity activity, String appId, String adId, String gameName) {
        mActivity = activity;
        mAppId = appId;
        mAdId = adId;
        mGameName = gameName;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd");
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAdId)) {
            Log.i(TAG, "loadAd param error and mAppId: " + mAppId + " mCodeId: " + mAdId);
            return;
        }
        // Destroying the old ad first keeps only one ad object and listener live at a time.
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(mActivity, mAppId, mAdId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.i(TAG, "onADReceive");
                mLoadingStatus = TYPE_LOAD_SUCCESS;
                // Only a show queued during loading fires here. After a normal show mShowType is
                // TYPE_SHOWING, so the reload started on close does not open an ad by itself.
                if (mShowType == TYPE_WAIT_SHOWING) {
                    showAd();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, String.format("Inter2 onNoAD，adPostId = %s, eCode = %d, eMsg = %s",
                        mAdId, adError.getErrorCode(), adError.getErrorMsg()));
                mLoadingStatus = TYPE_LOAD_FAIL;
                // A show waiting on this load is dropped, so a later load does not show by itself.
                mShowType = TYPE_DISMISS;
                adReport((byte) 21);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "onADClicked");
                adReport((byte) 2);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "onADClosed");
                DeviceUtils.dismissTaskBar(mActivity);
                DeviceUtils.dismissVirtualKey(mActivity);
                // Close starts the next load at once, so the next showAd usually finds an ad ready
                // or loading.
                loadAd();
            }
        });
        // Set before loadAD so a showAd during the load is queued instead of restarting the load.
        mLoadingStatus = TYPE_LOADING;
        mUnifiedInterstitialAD.loadAD();
    }

    /**
     * Returns true when the ad is shown or queued, and false when loading restarts or show throws.
     * Example: right after loadAd the status is TYPE_LOADING, so this sets TYPE_WAIT_SHOWING and
     * returns true; onADReceive later calls back in and reaches show().
     */
    public boolean showAd() {
        if (mLoadingStatus == TYPE_LOADING) {
            mShowType = TYPE_WAIT_SHOWING;
            return true;
        } else if (mUnifiedInterstitialAD == null || mLoadingStatus == TYPE_LOAD_FAIL) {
            mShowType = TYPE_DISMISS;
            loadAd();
            return false;
        }
        try {
            mShowType = TYPE_SHOWING;
            mUnifiedInterstitialAD.show();
            // Reported only after show() returns without throwing.
            adReport((byte) 1);
            Log.i(TAG, "showAd success");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "showAd: ", e);
            return false;
        }
    }

    /**
     * Clears the Activity reference and releases the current ad object.
     */
    public void destroy() {
        mActivity = null;
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
        }
    }

    /**
     * Every report carries the game name and ad ID with fixed labels; only actionType differs
     * between events.
     */
    private void adReport(byte actionType) {
        new gamemoneysdk_sdk_ad_action().doReportEx(mGameName, mAdId, "", actionType, "游戏内插屏", mGameName, "模板插屏", "优量汇");
    }
}
