/*
 * Wraps one interstitial ad from the com.qq.e SDK for an Activity. loadAd stores the IDs and game
 * names, replaces any earlier ad object and starts a load. showAd then does one of three things:
 * it shows a loaded ad, marks a show as pending while a load runs, or starts a fresh load after a
 * failure. The listener's receive callback completes a pending show, and its close callback
 * reloads with the stored values, so an ad is loading again after each close. Events are sent
 * through adReport.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTInterAd {
    private static final String TAG = "gamesdk_gdtInter";
    private Activity mActivity;
    private UnifiedInterstitialAD mInterAd;
    private String mAppId;
    private String mCodeId;
    private String mGameName;
    private String mGameId;
    /**
     * Starts at 0, which matches none of the load constants, so a showAd before any load takes the
     * reload branch.
     */
    private int mLoadingStatus;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_LOAD_SUCCESS = 2;
    private static final int TYPE_LOAD_FAIL = 3;
    /**
     * The show constants share values with the load constants, but they live in mShowType, a
     * separate field, and are never compared against mLoadingStatus.
     */
    private static final int TYPE_WAIT_SHOWING = 2;
    private static final int TYPE_SHOWING = 1;
    private static final int TYPE_DISMISS = 3;
    private int mShowType = TYPE_DISMISS;

    public GDTInterAd(Activity activity) {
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
        // Empty IDs end the call here with no ad object change and no status change, so
        // mLoadingStatus keeps its earlier value.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mCodeId)) {
            Log.i(TAG, "loadAd param error and mAppId: " + mAppId + " mCodeId: " + mCodeId);
            return;
        }
        // Destroying the old ad before building a new one keeps only one ad object and one
        // listener live at a time.
        if (mInterAd != null) {
            mInterAd.destroy();
            mInterAd = null;
        }
        mInterAd = new UnifiedInterstitialAD(mActivity, mAppId, mCodeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Log.i(TAG, "onADReceive");
                mLoadingStatus = TYPE_LOAD_SUCCESS;
                // Only a show requested during loading fires here. After a normal show mShowType
                // is TYPE_SHOWING, so the reload started on close does not open an ad by itself.
                if (mShowType == TYPE_WAIT_SHOWING) {
                    showAd();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, String.format("Inter onNoAD，adPostId = %s, eCode = %d, eMsg = %s",
                        mCodeId, adError.getErrorCode(), adError.getErrorMsg()));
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
                // Close starts the next load at once, so the following showAd usually finds an ad
                // ready or still loading.
                loadAd();
            }
        });
        // The status is set before loadAD, so a showAd that arrives while the load runs is queued
        // rather than sent to the reload branch.
        mLoadingStatus = TYPE_LOADING;
        mInterAd.loadAD();
    }

    /**
     * Returns true when the ad was shown or queued for when loading finishes. Returns false when
     * it restarts loading or show throws. Example: a call right after loadAd sees TYPE_LOADING,
     * sets TYPE_WAIT_SHOWING and returns true; onADReceive later calls back here and reaches
     * show().
     */
    public boolean showAd() {
        if (mLoadingStatus == TYPE_LOADING) {
            mShowType = TYPE_WAIT_SHOWING;
            return true;
        } else if (mInterAd == null || mLoadingStatus == TYPE_LOAD_FAIL) {
            mShowType = TYPE_DISMISS;
            loadAd();
            return false;
        }
        try {
            mShowType = TYPE_SHOWING;
            mInterAd.show();
            // The show report is sent only after show() returns without throwing.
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
        if (mInterAd != null) {
            mInterAd.destroy();
        }
    }

    /**
     * Each report uses the stored game name and code ID with fixed label strings; only actionType
     * varies between events.
     */
    private void adReport(byte actionType) {
        new gamemoneysdk_sdk_ad_action().doReportEx(mGameName, mCodeId, "", actionType, "游戏内插屏", mGameName, "模板插屏", "优量汇");
    }


}
