/*
 * Loads one banner ad into a caller's ViewGroup from one of two ad SDKs and forwards its show and
 * click events. loadBannerAd stores the context, container and callback in fields. It then waits
 * for the container's first layout pass to learn its pixel width before choosing a loader by
 * platform id: "1" goes to getPangolinBanner (the TT express banner) and "2" goes to
 * getGDTBannerAd (the qq.e UnifiedBannerView), which falls back to getPangolinBanner when no ad
 * comes back. Loaded ads are kept in mTTAd or unifiedBannerView so setBannerDestroy can release
 * them, and each show or click is reported to Tracking and then to the callback.
 */
package com.lanvatra.cdyl.advert;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanvatra.cdyl.ttad.config.TTAdManagerHolder;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SizeUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;

/**
 * The listeners read mContainer and mCallBack when they fire, so a second loadBannerAd call
 * redirects the events of earlier loads to the new container and callback.
 */
public class AdBannerManager {
    private ViewGroup mContainer;
    private UnifiedBannerView unifiedBannerView;
    private Context mContext;
    private AdBannerCallBack mCallBack;
    private TTNativeExpressAd mTTAd;
    /**
     * Set just before render(); both render callbacks subtract it from the current time, e.g. set
     * at 1000 ms with success at 1350 ms logs "render suc:350".
     */
    private long startTime = 0;
    /**
     * Set on the first onDownloadActive and never reset, so "DownloadActive" is logged once per
     * manager, across later ads too.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * For "2" the context must be an Activity, since getGDTBannerAd casts it. Nothing loads until
     * the container is laid out, and any id other than "1" or "2" loads nothing, though the
     * listener is still removed.
     */
    public void loadBannerAd(Context context, String adPlatformId, ViewGroup viewGroup, AdBannerCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
        mContainer = viewGroup;
        //获取父布局的宽
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Read inside the layout callback because before layout the view's width is still
                // 0.
                int mExpressWidth = viewGroup.getWidth();
                switch (adPlatformId) {
                    case "1":
                        getPangolinBanner(mExpressWidth);
                        break;
                    case "2":
                        getGDTBannerAd(mExpressWidth);
                        break;
                }
                LogUtils.e("mExpressContainer,width=" + mExpressWidth);
                //自己添加的布局完成后，需要remove这个listener
                viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * 穿山甲 banner 945598712
     *
     * @param expressViewWidth 广告宽
     */
    private void getPangolinBanner(int expressViewWidth) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // Only the width is fixed, taken from the measured pixel width through SizeUtils.px2dp;
        // the height argument is 0 and a single ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945598712")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(expressViewWidth), 0)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                // After a failed load the container is left empty rather than holding the previous
                // banner.
                mContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A success callback with no ads changes nothing: the previous ad and its view
                // stay in place.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept; an earlier one is destroyed first, so mTTAd holds just
                // the latest one, which is what setBannerDestroy releases.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // Listeners are attached before render(), whose outcome arrives through the
                // onRenderSuccess or onRenderFail set there.
                bindAdListener(mTTAd, "945598712");
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * codeId is used only as the Tracking label. A download listener is added only when the ad's
     * interaction type is the download type.
     */
    private void bindAdListener(TTNativeExpressAd ad, final String codeId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("AdClicked");
                Tracking.setAdClick("csj", codeId);
                // The platform given to the callback is "1" even when this ad was reached through
                // the fallback in getGDTBannerAd.
                mCallBack.onAdClick("1");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("AdShow");
                Tracking.setEvent("event_1");
                Tracking.setAdShow("csj", codeId, "1");
                mCallBack.onAdShow("1");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long cost = System.currentTimeMillis() - startTime;
                LogUtils.e("render fail:" + (cost));
                LogUtils.d(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.d("width=" + width + "，height=" + height);
                long cost = System.currentTimeMillis() - startTime;
                LogUtils.e("render suc:" + cost);
                // The rendered view replaces everything in the container, so it holds only the
                // latest banner.
                mContainer.setVisibility(View.VISIBLE);
                mContainer.removeAllViews();
                mContainer.addView(view);
            }
        });
        int interactionType = ad.getInteractionType();
        //仅下载类广告需要下载监听
        if (interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("Idle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("DownloadActive");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("DownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("DownloadFailed");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("Installed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("DownloadFinished");
            }
        });
    }

    /**
     * 优量汇 banner "1051834870667144"，加载失败时改用穿山甲
     *
     * @param expressViewWidth 广告宽
     */
    private void getGDTBannerAd(int expressViewWidth) {
        // The (Activity) cast throws ClassCastException if loadBannerAd was given a non-Activity
        // context. The view is kept in a field because the listener adds it to the container and
        // setBannerDestroy releases it.
        unifiedBannerView = new UnifiedBannerView((Activity) mContext, "1051834870667144", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("优量汇banner广告加载失败,code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                // Retries with the same width; e.g. a 1080 px container is requested again through
                // getPangolinBanner at SizeUtils.px2dp(1080), and later events report platform
                // "1".
                getPangolinBanner(expressViewWidth);
            }

            @Override
            public void onADReceive() {
                LogUtils.d("优量汇banner广告加载成功回调");
                // The banner view itself is attached on receive, with no separate render step as
                // on the TT path.
                if (mContainer != null) {
                    mContainer.setVisibility(View.VISIBLE);
                    mContainer.removeAllViews();
                    mContainer.addView(unifiedBannerView);
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.d("优量汇banner当广告曝光时发起的回调");
                Tracking.setEvent("event_1");
                Tracking.setAdShow("ylh", "1051834870667144", "1");
                mCallBack.onAdShow("2");
            }

            @Override
            public void onADClosed() {
                LogUtils.d("优量汇banner当广告关闭时调用");
                // Closing only empties the container; unifiedBannerView is released later by
                // setBannerDestroy.
                mContainer.removeAllViews();
            }

            @Override
            public void onADClicked() {
                LogUtils.d("优量汇banner当广告点击时发起的回调");
                Tracking.setAdClick("ylh", "1051834870667144");
                mCallBack.onAdClick("2");
            }

            @Override
            public void onADLeftApplication() {
                LogUtils.d("优量汇banner由于广告点击离开 APP 时调用");
            }

            @Override
            public void onADOpenOverlay() {
                LogUtils.d("优量汇banner当广告打开浮层时调用");
            }

            @Override
            public void onADCloseOverlay() {
                LogUtils.d("优量汇banner浮层关闭时调用");
            }
        });
        // Sets the banner to refresh itself every 30 seconds.
        unifiedBannerView.setRefresh(30);
        unifiedBannerView.loadAD();
    }

    /**
     * Both checks are needed because either path may have run, or both after a fallback from
     * getGDTBannerAd.
     */
    public void setBannerDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
    }
}
