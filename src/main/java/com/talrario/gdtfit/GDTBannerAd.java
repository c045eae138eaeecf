/*
 * Loads one banner from the ad network and puts it into a container supplied by the caller. It
 * tracks two separate states: the load status, set by loadAd and the network callbacks, and the
 * show state, set by showAd and dismissAd. If showAd is called while a load is running, the
 * request is remembered, and onADReceive then finishes the display. After a failed load, the next
 * showAd starts a new load instead of showing. Exposure, click and no-fill callbacks go to two
 * reporting paths along with the stored game name, game id and placement id.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTBannerAd implements UnifiedBannerADListener {
    private static final String TAG = "gamesdk_gdtBanner";
    /**
     * These show-state values reuse the numbers of the load-status constants below, but they live
     * in their own field, so the two sets never mix.
     */
    private static final int TYPE_SHOWING = 1;
    private static final int TYPE_DISMISS = 3;
    private static final int TYPE_WAIT_SHOWING = 2;
    /**
     * Starts as dismissed, so a banner that arrives before any showAd call stays loaded but
     * hidden.
     */
    private int mShowType = TYPE_DISMISS;
    private Activity mActivity;
    private ViewGroup mAdContainer;
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_LOAD_SUCCESS = 2;
    private static final int TYPE_LOAD_FAIL = 3;
    private UnifiedBannerView mBannerAdView;
    /**
     * Holds one of the load-status constants, and stays 0 until the first accepted loadAd call.
     */
    private int mLoadingStatus;
    /**
     * Stored so the no-argument loadAd can retry with the same values and so reports can include
     * them.
     */
    private String mAppId, mCodeId, mGameName, mGameId;

    public GDTBannerAd(Activity activity, ViewGroup adContainer) {
        mActivity = activity;
        mAdContainer = adContainer;
    }

    /**
     * Used by showAd as the retry after a failed load, with the last stored arguments.
     */
    private void loadAd() {
        loadAd(mAppId, mCodeId, mGameName, mGameId);
    }

    public void loadAd(String appId, String codeId, String gameName, String gameId) {
        Log.i(TAG, "loadAd");

        // The arguments are stored before they are checked, so even a rejected call replaces the
        // values a later retry will use.
        mAppId = appId;
        mCodeId = codeId;
        mGameName = gameName;
        mGameId = gameId;

        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mCodeId)) {
            Log.i(TAG, "loadAd param error and mAppId: " + mAppId + " mCodeId: " + mCodeId);
            return;
        }
        mLoadingStatus = TYPE_LOADING;
        // The previous view is destroyed before a new one is created, so each instance keeps at
        // most one live banner view.
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }

        // This object is passed as the listener, so the callbacks below update mLoadingStatus for
        // this load.
        mBannerAdView = new UnifiedBannerView(mActivity, mAppId, mCodeId, this);
        mBannerAdView.loadAD();

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format("Banner onNoAD，eCode = %d, eMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
        mLoadingStatus = TYPE_LOAD_FAIL;
        adReport((byte) 21);
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceiv");
        mLoadingStatus = TYPE_LOAD_SUCCESS;
        // Finishes a show that was requested during loading; with no pending request, the banner
        // waits for a showAd call.
        if (mShowType == TYPE_WAIT_SHOWING) {
            showAd();
        }
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        adReport((byte) 1);
        GameAdUtils.onAdAction(mGameId, 2, 1, "优量汇");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        GameAdUtils.onAdAction(mGameId, 2, 3, "优量汇");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
        adReport((byte) 2);
        GameAdUtils.onAdAction(mGameId, 2, 2, "优量汇");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * Returns true when the banner is attached and also when the request is queued behind a
     * running load. Returns false when there is no container, after a failed load (which also
     * starts a retry), or when attaching throws.
     */
    public boolean showAd() {
        if (null == mAdContainer) {
            mShowType = TYPE_DISMISS;
            return false;
        }

        boolean showRes = false;
        // Any status other than loading or failed reaches the display branch.
        if (TYPE_LOADING == mLoadingStatus) {
            mShowType = TYPE_WAIT_SHOWING;
            showRes = true;
        } else if (TYPE_LOAD_FAIL == mLoadingStatus) {
            mShowType = TYPE_DISMISS;
            loadAd();
            showRes = false;
        } else {
            //显示广告
            try {
                mShowType = TYPE_SHOWING;
                mAdContainer.removeAllViews();
                // Clearing the container first keeps a single banner in it.
                mAdContainer.addView(mBannerAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mAdContainer.setVisibility(View.VISIBLE);
                showRes = true;
                Log.i(TAG, "showAd success");
            } catch (Exception e) {
                Log.e(TAG, "showAd: ", e);
                showRes = false;
            }
        }
        return showRes;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        // The width comes from the default display and the height is the width divided by 6.4; a
        // 1080-pixel-wide screen gives round(168.75) = 169 pixels.
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * Hides and empties the container but keeps the banner view, so a later showAd after a
     * successful load can attach it again.
     */
    public void dismissAd() {
        if (null != mAdContainer) {
            mAdContainer.setVisibility(View.GONE);
            mAdContainer.removeAllViews();
            mShowType = TYPE_DISMISS;
        }
    }

    /**
     * Drops the activity reference and releases the banner view; a later loadAd would destroy that
     * view again before creating a new one.
     */
    public void destroy() {
        mActivity = null;
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
    }

    /**
     * Each report carries the game name twice plus the placement id, and actionType tells the
     * events apart.
     */
    private void adReport(byte actionType) {
        new gamemoneysdk_sdk_ad_action().doReportEx(
                mGameName,//游戏名字
                mCodeId,//adid
                "",
                actionType,//adAction
                "模板banner",
                mGameName,
                "模板banner",
                "优量汇");
    }
}
