/*
 * Loads one native express feed ad, either a bottom strip or a dialog-style ad, into a caller's
 * ViewGroup from one of two ad SDKs. getFeedAd records the context, container, callback, type and
 * transparent-background flag. On the container's first layout it reads the width and calls
 * getPangolinFeed for platform "1" or getGDTFeedAd for "2", and getGDTFeedAd retries through
 * getPangolinFeed when no ad comes back. Both loaders pick a code id from adType and
 * isBackgroundTranslant, put the ad view into the container, and report shows and clicks to
 * Tracking and then to the callback. setExpressAdDestroy releases whatever is held in mTTAd or
 * nativeExpressADView.
 */
package com.lanvatra.cdyl.advert;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanvatra.cdyl.ttad.config.TTAdManagerHolder;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.reyun.tracking.sdk.Tracking;

import java.util.List;

/**
 * Listeners read the fields when they fire, so a second getFeedAd call redirects the events of
 * earlier loads to the new container and callback.
 */
public class AdFeedManager {
    private AdFeedCallBack mCallBack;
    private ViewGroup mContainer;
    private Context mContext;
    private TTNativeExpressAd mTTAd;
    private int mAdType; //广告类型
    /**
     * Any adType other than TYPE_BOTTOM_AD, not only TYPE_DIALOG_AD, takes the dialog code ids in
     * both loaders.
     */
    public final static int TYPE_BOTTOM_AD = 1; //底部广告
    public final static int TYPE_DIALOG_AD = 2; //弹窗广告
    /**
     * Start time of the current TT render, used only to log how long rendering took.
     */
    private long startTime = 0;
    /**
     * Set on the first onDownloadActive and never reset, so that message is logged once per
     * manager.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * The qq.e ad view last loaded, kept so setExpressAdDestroy can release it.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * When true, dialog-type ads use the transparent-background code ids; it has no effect for
     * TYPE_BOTTOM_AD.
     */
    private boolean isBackgroundTranslant;

    /**
     * Same as the six-argument form with isBackgroundTranslant false.
     */
    public void getFeedAd(Context context, ViewGroup viewGroup, String adPlatformId, final int adType, AdFeedCallBack callBack) {
        getFeedAd(context, viewGroup, adPlatformId, adType, false, callBack);
    }

    /**
     * The context must be an Activity: bindDislike casts it on the TT path, which platform "2" can
     * also reach by fallback. Ids other than "1" or "2" load nothing.
     */
    public void getFeedAd(Context context, final ViewGroup viewGroup, String adPlatformId, final int adType, boolean isBackgroundTranslant, AdFeedCallBack callBack) {
        this.mContext = context;
        this.mContainer = viewGroup;
        this.mCallBack = callBack;
        this.mAdType = adType;
        this.isBackgroundTranslant = isBackgroundTranslant;
        //获取父布局的宽
        viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width is read here because it is only known after layout. The listener is
                // then removed so the ad loads once and not on every layout pass.
                int mExpressWidth = viewGroup.getWidth();
                switch (adPlatformId) {
                    case "1":
                        getPangolinFeed(mExpressWidth, adType);
                        break;
                    case "2":
                        getGDTFeedAd(mExpressWidth, adType);
                        break;
                }
                LogUtils.e("mExpressContainer,width=" + mExpressWidth);
                //自己添加的布局完成后，需要remove这个listener
                viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 穿山甲 feed banner    底部banner 945556557    弹框 945556552
     *
     * @param expressViewWidth 广告宽
     * @param adType           类型
     */
    private void getPangolinFeed(int expressViewWidth, int adType) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // The container is emptied before the request, so the old ad is gone even if this load
        // fails or returns nothing.
        mContainer.removeAllViews();
        String codeId;
        // Example: TYPE_DIALOG_AD with isBackgroundTranslant true gives "945598594", and with it
        // false gives "945556552"; TYPE_BOTTOM_AD gives "945556557" whatever the flag.
        if (adType == TYPE_BOTTOM_AD) {
            codeId = "945556557";
        } else {
            //弹框透明背景
            if (isBackgroundTranslant) {
                codeId = "945598594";
            } else {
                codeId = "945556552";
            }
        }
        LogUtils.d("codeId = " + codeId);
        // The width comes from the container's pixel width through SizeUtils.px2dp; the height
        // argument is 0 and one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(expressViewWidth), 0)
                .build();
        final String finalCodeId = codeId;
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.d("load error : " + code + ", " + message);
                mContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the already-cleared container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept; mTTAd holds just the latest one, which is what
                // setExpressAdDestroy releases.
                mTTAd = ads.get(0);
                // Listeners, including dislike, are attached before render(), whose outcome
                // arrives in onRenderSuccess or onRenderFail.
                bindAdListener(mTTAd, finalCodeId);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Interaction events go to the container, to Tracking labelled with codeId, and to mCallBack.
     * Dislike handling is bound next, and a download listener is added last, for download-type ads
     * only.
     */
    private void bindAdListener(TTNativeExpressAd ad, final String codeId) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("广告被点击");
                Tracking.setAdClick("csj", codeId);
                // Platform "1" is reported here even for ads reached through the getGDTFeedAd
                // fallback.
                mCallBack.onAdClick("1");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("广告展示");
                Tracking.setEvent("event_1");
                Tracking.setAdShow("csj", codeId, "1");
                mCallBack.onAdShow("1");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render time in milliseconds since startTime, only logged; the container stays
                // empty after a failed render because it was cleared before loading.
                long cost = System.currentTimeMillis() - startTime;
                LogUtils.e("render fail:" + (cost));
                LogUtils.d(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.d("width=" + width + "，height=" + height);
                long cost = System.currentTimeMillis() - startTime;
                LogUtils.e("render suc:" + cost);
                LogUtils.d("渲染成功");
                // The rendered view replaces the container's contents, so only one feed ad is
                // shown.
                mContainer.removeAllViews();
                mContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad);
        int interactionType = ad.getInteractionType();
        //仅下载类广告需要下载监听
        if (interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.d("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.d("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.d("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.d("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.d("点击安装");
            }
        });
    }

    /**
     * The context serves as the Activity for the dislike prompt. Picking a reason removes the ad
     * view from the container, while cancel only logs.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogUtils.d("点击 " + value);
                mContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                LogUtils.d("点击取消 ");
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * 优量汇 feed banner    底部banner 7081834880750936    弹框 1031132830467846
     * 加载失败时改用穿山甲
     *
     * @param expressViewWidth 广告宽
     * @param adType           类型
     */
    private void getGDTFeedAd(int expressViewWidth, final int adType) {
        // Same selection rule as getPangolinFeed but with the qq.e ids; e.g. TYPE_BOTTOM_AD gives
        // "7081834880750936".
        String codeId;
        if (adType == TYPE_BOTTOM_AD) {
            codeId = "7081834880750936";
        } else {
            //弹框透明背景
            if (isBackgroundTranslant) {
                codeId = "3021948088943653";
            } else {
                codeId = "1031132830467846";
            }
        }
        LogUtils.d("codeId = " + codeId);
        // The size is the container width through SizeUtils.px2dp with ADSize.AUTO_HEIGHT, so only
        // the width is fixed.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(SizeUtils.px2dp(expressViewWidth), ADSize.AUTO_HEIGHT),
                codeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                LogUtils.e("feed-onADLoaded");
                // Only the first view is used. It is added to the container before render() and
                // kept for setExpressAdDestroy.
                nativeExpressADView = adList.get(0);
                mContainer.removeAllViews();
                mContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                LogUtils.e("feed-onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                LogUtils.e("feed-onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtils.e("feed-onADExposure");
                Tracking.setEvent("event_1");
                Tracking.setAdShow("ylh", codeId, "1");
                // Tracking is reported first; only the callback is skipped when mCallBack is null.
                if (mCallBack != null) {
                    mCallBack.onAdShow("2");
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                LogUtils.e("feed-onADClicked");
                Tracking.setAdClick("ylh", codeId);
                if (mCallBack != null) {
                    mCallBack.onAdClick("2");
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Closing only logs, and the view stays in the container until another load or a
                // dislike clears it.
                LogUtils.e("feed-onADClosed");

            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                LogUtils.e("feed-onADLeftApplication");

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                LogUtils.e("feed-onADOpenOverlay");

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                LogUtils.e("feed-onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.e("feed-onNoAD,adError.msg=" + adError.getErrorMsg());
                // The fallback keeps the width and adType, so the same kind of ad is requested
                // from the TT SDK with its matching code id.
                getPangolinFeed(expressViewWidth, adType);
            }
        });
        // 视频方面的个性化设置
        VideoOption.Builder builder = new VideoOption.Builder();
        // 自动播放策略
        builder.setAutoPlayPolicy(1);
        // 自动播放时静音
        builder.setAutoPlayMuted(true);
        // 详情页(视频页)不静音
        builder.setDetailPageMuted(false);
        nativeExpressAD.setVideoOption(builder.build());
        nativeExpressAD.setVideoPlayPolicy(1);
        // Requests a single ad, which onADLoaded takes as adList.get(0).
        nativeExpressAD.loadAD(1);
    }

    /**
     * Destroys whichever of the TT ad and the qq.e view has been loaded; after a fallback both may
     * be set.
     */
    public void setExpressAdDestroy(String platform) {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }
}
