/*
 * Keeps at most one full-screen video ad ready and plays it on request. loadFullScreenAd takes an
 * ad from the shared AdCacheManager when one is available, or else requests one from the SDK;
 * either way, bindFullScreenAd stores it and attaches the single interaction listener. The loading
 * and hasAd flags block new loads while a request is running or an ad is ready. showFullScreenAd
 * plays the stored ad and clears hasAd, and the close callback clears the ad and loads the next
 * one. A show with nothing ready reports the miss and starts a load.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.AdCacheManager;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * 全屏视频
 */
public class FullScreenVideoAd {

    //广告
    private TTFullScreenVideoAd fullScreenAd = null;
    //Id
    private String adId = "";
    private String gameName = "";
    private String gameId;

    //广告状态标记
    private boolean loading = false;
    /**
     * Set when an ad is bound and cleared when it is shown or a load fails; together with loading
     * it decides canLoad.
     */
    private boolean hasAd = false;

    private AdSlot adSlot;

    private Activity activity;

    private RewardAdListener rewardListener;

    private TTAdNative adNative;
    /**
     * Set on each show call and read by reportAction and the load error callback to choose the
     * scene label.
     */
    private boolean supplementMode = false;
    /**
     * Per-show flag, so action 5 is reported once per show however many bar clicks follow.
     */
    private boolean barClicked = false;

    public FullScreenVideoAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns early while a request is running or an ad is ready. For example, after a successful
     * load hasAd is true, so calls do nothing until showFullScreenAd clears it.
     */
    public void loadFullScreenAd(String id, String gameName, String gameId) {
        if (!canLoad()) {
            GameLog.d("gamesdk_FullScreen",
                    "loadAd not need to load Ad and mLoading: " + loading + " mHasAd: " + hasAd);
            return;
        }

        //Step1:获取全屏视频广告ID 并初始化广告 SDK事件
        if (id.isEmpty()) {
            // An empty id stops here. adId starts empty, so showFullScreenAd before any load
            // reports the miss and returns without a request.
            return;
        }

        // The loader uses the context from ActivityHolder, not the activity field. If creation
        // fails, the load ends with loading still false, so a later call can retry.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(ActivityHolder.getContext());
            } catch (Exception e) {
                Log.e("gamesdk_FullScreen", "context", e);
                ErrorReporter.report("createAdNative-全屏视频补量", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        //Step2:创建AdSlot 用于请求
        if (adSlot == null || !adId.equals(id)) {
            // The comparison uses the previous adId, which is updated just below.
            adSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    //支持 deep link
                    .setSupportDeepLink(true)
                    //指定广告图片大小
                    .setImageAcceptedSize(1080, 1920)
                    //指定广告方向
                    .setOrientation(1)
                    //模板广告期望的大小
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        }
        //Step3:请求广告,处理回调
        GameLog.d("gamesdk_FullScreen", "loadAd mFullScreenAdID: " + id);
        // Ids are saved before the request so that callback reports and the reload after close use
        // them.
        adId = id;
        this.gameName = gameName;
        this.gameId = gameId;
        // A cached ad is bound without a network request and without setting loading.
        TTFullScreenVideoAd ttFullScreenVideoAd = AdCacheManager.getInstance().peekFullScreenAd();
        if (ttFullScreenVideoAd != null) {
            GameLog.d("gamesdk_FullScreen", "loadFullScreenAd peek return");
            bindFullScreenAd(ttFullScreenVideoAd);
        } else {
            // Set before the request so overlapping calls stay blocked until a callback clears it.
            loading = true;
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    GameLog.e("gamesdk_FullScreen", "loadAd onError " + "mFullScreenAdID: " + adId +
                            " code: " + code + " message: " + message);
                    reportAction((byte) 21);
                    ErrorReporter.report("onError-" + (supplementMode?"全屏视频补量":"游戏内全屏视频"), code, message);
                    // Both flags are cleared, so the next load call can retry.
                    loading = false;
                    hasAd = false;
                }

                // 视频广告素材加载完成后的回调
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    GameLog.d("gamesdk_FullScreen", "FullVideoAd loaded");

                    loading = false;
                    if (ad == null) {
                        hasAd = false;
                        return;
                    }
                    // A fresh ad is put into the shared cache before it is bound here.
                    AdCacheManager.getInstance().putFullScreenAd(ad);
                    bindFullScreenAd(ad);
                }

                // 广告视频物料缓存成功的回调
                @Override
                public void onFullScreenVideoCached() {
                    GameLog.d("gamesdk_FullScreen", "FullVideoAd video cached");
                }
            });
        }
    }

    /**
     * One listener instance serves every bound ad; its per-show flags are reset in onAdShow.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener =
            new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                boolean videoCompleted = false;
                // 全屏视频显示，当视频展示时会回调该接口
                @Override
                public void onAdShow() {
                    // Tells the cache which ad is showing, then resets the per-show flags.
                    AdCacheManager.getInstance().onFullScreenAdShow(fullScreenAd);
                    videoCompleted = false;
                    barClicked = false;
                    GameLog.d("gamesdk_FullScreen", "FullVideoAd show");
                    reportAction((byte) 1);
                    GameAdUtils.onAdAction(gameId, 4, 1);
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                }

                // 广告栏被点击
                @Override
                public void onAdVideoBarClick() {
                    GameLog.d("gamesdk_FullScreen", "FullVideoAd bar click");

                    // Example: the first bar click in a show reports 5 and then 2; a second click
                    // in the same show reports only 2.
                    if(!barClicked){
                        reportAction((byte) 5);
                    }
                    barClicked = true;

                    reportAction((byte) 2);
                    GameAdUtils.onAdAction(gameId, 4, 2);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }

                // 广告被关闭
                @Override
                public void onAdClose() {
                    // After the listener is told, fullScreenAd is cleared and the next ad is
                    // requested. showFullScreenAd already cleared hasAd, so canLoad passes unless
                    // a load is running.
                    GameLog.d("gamesdk_FullScreen", "FullVideoAd close");
                    reportAction((byte) 20);
                    GameAdUtils.onAdAction(gameId, 4, 3);

                    if (rewardListener != null) {
                        rewardListener.onAdClose();
                    }

                    //将播放过的广告置空，再次展示时不会重播
                    fullScreenAd = null;
                    //关闭后加载下一个视频
                    loadFullScreenAd(adId, gameName, gameId);
                }

                @Override
                public void onVideoComplete() {
                    //播放完毕
                    videoCompleted = true;
                    GameLog.d("gamesdk_FullScreen", "FullVideoAd complete");
                    reportAction((byte) 22);
                    if (rewardListener != null) {
                        rewardListener.onAdPlayComplete();
                    }
                }

                // 全屏视频跳过回调
                @Override
                public void onSkippedVideo() {
                    GameLog.d("gamesdk_FullScreen", "FullVideoAd skipped");
                    reportAction((byte) 25);
                    GameAdUtils.onAdAction(gameId, 4, 4);
                    if (rewardListener != null) {
                        rewardListener.onSkippedVideo();
                    }
                }
            };

    /**
     * Sets hasAd and attaches the shared listener; a later bind replaces fullScreenAd without
     * touching the previous ad.
     */
    private void bindFullScreenAd(TTFullScreenVideoAd ad) {
        hasAd = true;
        fullScreenAd = ad;
        //设置广告互动监听回调
        fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
    }

    /**
     * Reports under a fixed key with adId as the position and gameName in two slots; the scene
     * text depends on supplementMode.
     */
    private void reportAction(byte actionCode){
        String scene = supplementMode ? "全屏视频补量" : "游戏内全屏视频";
        new gamemoneysdk_sdk_ad_action().doReportEx("key_ad_tt",
                adId, gameName, actionCode,
                scene, gameName,
                "全屏视频", "穿山甲");
    }

    /**
     * 获取并展示广告
     * @param supplementMode 是否是补量广告
     * @return 是否成功展示广告
     */
    public boolean showFullScreenAd(boolean supplementMode, RewardAdListener listener) {
        // The listener and mode are stored before any check, so they apply even when nothing is
        // shown.
        rewardListener = listener;
        if(this.rewardListener !=null){
            this.rewardListener.setAdChannel("穿山甲");
        }
        this.supplementMode = supplementMode;
        // Needs both a stored ad and an activity. hasAd is cleared here, while fullScreenAd stays
        // set until the close callback clears it.
        if (fullScreenAd != null && activity != null) {
            //展示广告
            fullScreenAd.showFullScreenVideoAd(activity);
            //展示后重置广告状态
            hasAd = false;
            return true;
        }
        // With no ready ad, action 4 is reported and a load starts; the caller gets false and must
        // ask again later.
        reportAction((byte) 4);
        loadFullScreenAd(adId, gameName, gameId);
        return false;
    }

    private boolean canLoad() {
        return !loading && !hasAd;
    }

    /**
     * Removes this object's listener from the held ad and drops the references; the loading and
     * hasAd flags are left as they are.
     */
    public void destroy(){
        activity = null;
        adSlot = null;
        adNative = null;
        if(fullScreenAd!=null){
            fullScreenAd.setFullScreenVideoAdInteractionListener(null);
            fullScreenAd = null;
        }
    }
}
