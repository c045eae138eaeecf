/*
 * Manages the ads of one game screen: reward video, full-screen video, banner and interstitial. It
 * picks ad unit ids from the game's extension data or from global config, and checks that the host
 * activity is alive before every load or show. The constructor reads the ids and remote switches
 * once and builds a single reward interaction listener. loadRewardAd then binds a cached or newly
 * loaded reward video to that listener, and showRewardAd either plays it or falls back to a
 * full-screen ad. Banner and interstitial objects are created on first load and reused; showing
 * before any object exists starts a load and returns false. release clears the activity and
 * destroys every ad object, so later guards return early.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.NativeBannerAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.pool.RewardAdCache;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.X5Helper;

public class GameAdManager {
    private Activity activity;
    private TTAdNative adNative;
    private String gameName;
    private String gameId;
    /**
     * The reward video currently bound to the shared listener. While it is null, showRewardAd
     * takes the fallback path. It is cleared on close so that the next show needs a fresh bind.
     */
    private TTRewardVideoAd rewardVideoAd;
    private FullScreenVideoAd fullScreenAd;
    private ExpressBannerAd bannerAd;
    private NativeBannerAd nativeBannerAd;
    private ExpressInteractionAd expressInteractionAd;
    private String fullScreenId;
    private String rewardVideoId;
    /**
     * One listener instance serves every reward ad bound later. It is created only when initAd
     * gets past the activity check and a reward id exists, and it is set to null by release.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    private ViewGroup bannerContainer;
    private ViewGroup interactionContainer;
    private TtNativeInteractionAd nativeInteractionAd;
    /**
     * Percentage split between interstitial and full-screen ads. A value of 100 or more means
     * interstitial only, and 0 or less means full-screen only.
     */
    private int interactionProbability;
    private String expressInteractionId;
    /**
     * Native banners load only when this equals 1. It keeps its default of 0 if initAd returns
     * early.
     */
    private int showNativeBanner;
    private int showExpressBanner;
    /**
     * True only when the X5 helper reports a successful init and the remote "isx5showad" switch
     * (default true) is on. It forces the express banner and selects the express interstitial.
     */
    private boolean isX5ShowAd = false;
    /**
     * The listener from the latest showRewardAd call. Reward callbacks read it at event time and
     * skip forwarding when it is null.
     */
    private RewardAdListener rewardAdListener;

    public GameAdManager(Activity activity, GameInfo gameInfo, ViewGroup bannerContainer, ViewGroup interactionContainer) {
        initAd(activity, gameInfo, bannerContainer, interactionContainer);
    }

    /**
     * 初始化，获取ad id和初始化广告
     */
    private void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerContainer, ViewGroup interactionContainer) {
        this.activity = activity;
        // A null gameInfo gives an empty name and id. These are still used as config keys and
        // report fields.
        this.gameName = gameInfo != null ? gameInfo.getName() : "";
        this.gameId = gameInfo != null ? gameInfo.getGameId() : "";
        // Ids are resolved before the activity check, so they are set even when initialization
        // stops early.
        loadAdIds(gameInfo);
        this.bannerContainer = bannerContainer;
        this.interactionContainer = interactionContainer;

        // On a dead activity the remote switches, adNative and the reward listener all keep their
        // defaults. Every later load or show then does nothing, or loads without a listener.
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "initAd error activity is null");
            return;
        }

        // Default probability 0 sends every interstitial request to full-screen ads. Both banner
        // switches default to 1.
        interactionProbability = GameAdUtils.getAdConfig(gameId, "interaction_ad_probability", 0, int.class);
        showNativeBanner = GameAdUtils.getAdConfig(gameId, "show_native_banner", 1, int.class);
        showExpressBanner = GameAdUtils.getAdConfig(gameId, "show_express_banner", 1, int.class);
        boolean isX5Success = X5Helper.getMX5InitSuccess();
        isX5ShowAd = isX5Success && GameAdUtils.getAdConfig(gameId, "isx5showad", true, boolean.class);
        GameLog.i("gamesdk_TTGameAd", "initAd gameId: " + gameId
                + " mInteractionAdProbability: " + interactionProbability
                + " mShowNativeBanner: " + showNativeBanner
                + " mShowExpressBanner: " + showExpressBanner
                + " mIsX5ShowAD\uFF1A" + isX5ShowAd);

        // If creation throws, adNative stays null. loadRewardAd will then build its slot but
        // return before requesting.
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
        } catch (Exception e) {
            Log.e("TAG", "context", e);
            ErrorReporter.report("createAdNative-游戏激励视频", 0, e.getMessage());
        }
        if (TextUtils.isEmpty(rewardVideoId)) {
            rewardVideoId = AdIdConfig.getRewardVideoId();
        }

        if (!TextUtils.isEmpty(rewardVideoId) && rewardInteractionListener == null) {
            //激励视频广告监听
            rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                boolean videoCompleted = false;//避免同时上报多个播放完毕
                boolean barClicked = false;//首次点击时额外上报一次

                @Override
                public void onAdShow() {
                    // Both flags are reset per display because the same listener instance is
                    // reused for every later reward ad.
                    videoCompleted = false;
                    barClicked = false;

                    GameLog.d("gamesdk_TTGameAd", "rewardVideoAd show mRewardVideoADId: " + rewardVideoId);
                    reportAdAction((byte) 1);
                    if (null != rewardAdListener) {
                        rewardAdListener.onAdShow();
                    }

                    // Once an ad is shown it leaves the shared cache, so a later peek in
                    // loadRewardAd cannot rebind an ad that already played.
                    RewardAdCache.getInstance().remove(rewardVideoAd);
                }

                @Override
                public void onAdVideoBarClick() {
                    GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onAdVideoBarClick");
                    // Code 5 goes out only on the first bar click of a display, while code 2 goes
                    // out on every click. For example, three clicks send one 5 and three 2s.
                    if (!barClicked) {
                        reportAdAction((byte) 5);
                    }
                    barClicked = true;
                    reportAdAction((byte) 2);
                    if (null != rewardAdListener) {
                        rewardAdListener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    // The flag can only be read from an H5GameActivity. Any other activity always
                    // takes the normal close path.
                    boolean clearTTRewardFlag = false;
                    if (GameAdManager.this.activity instanceof H5GameActivity) {
                        clearTTRewardFlag = ((H5GameActivity) GameAdManager.this.activity).getClearTTRewardFlag();
                    }

                    GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onAdClose clearTTRewardFlag: " + clearTTRewardFlag);
                    // The flag is reset here so it affects a single close only. This path reports
                    // 29 and closes without any completion callback.
                    if (clearTTRewardFlag) {
                        ((H5GameActivity) GameAdManager.this.activity).setClearTTRewardFlag(false);
                        reportAdAction((byte) 29);
                        if (null != rewardAdListener) {
                            rewardAdListener.onAdClose();
                        }
                    } else {
                        //普通关闭
                        reportAdAction((byte) 20);
                        if (null != rewardAdListener) {
                            rewardAdListener.onAdClose();
                        }

                        // On a normal close the caller gets onAdPlayComplete exactly once, from
                        // whichever of onVideoComplete, onRewardVerify or this branch runs first.
                        // A skipped video does not set the flag, so it still ends up here.
                        if (!videoCompleted) {
                            reportAdAction((byte) 27);
                            if (null != rewardAdListener) {
                                rewardAdListener.onAdPlayComplete();
                            }
                        }
                    }

                    //将广告置空，保证再次调用播放操作时重新load广告
                    if (rewardVideoAd != null) {
                        // The listener is detached before the reference is dropped, so the
                        // finished ad can no longer report into the shared listener.
                        rewardVideoAd.setRewardAdInteractionListener(null);
                        rewardVideoAd = null;
                    }

                    // The next ad is requested right away. If the cache holds one, it is bound
                    // synchronously, before this callback returns.
                    loadRewardAd();
                }

                @Override
                public void onVideoComplete() {
                    // The flag is set before forwarding, so onRewardVerify and onAdClose will not
                    // send completion a second time.
                    videoCompleted = true;
                    GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onVideoComplete");
                    reportAdAction((byte) 22);
                    if (null != rewardAdListener) {
                        rewardAdListener.onAdPlayComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onVideoError");
                    // The error is only reported and forwarded. rewardVideoAd stays bound and is
                    // cleared only by onAdClose.
                    reportAdAction((byte) 26);
                    if (null != rewardAdListener) {
                        rewardAdListener.onAdError();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // Verification counts as completion: a caller whose video has not completed
                    // gets onAdPlayComplete here, and the close path does not report 27 or call it
                    // again.
                    if (!videoCompleted && null != rewardAdListener) {
                        rewardAdListener.onAdPlayComplete();
                    }
                    videoCompleted = true;
                    GameLog.d("gamesdk_TTGameAd", "rewardVideoAd onRewardVerify verify: " + rewardVerify
                            + " amount: " + rewardAmount + " name: " + errorMsg);

                    reportAdAction((byte) 23);
                }

                @Override
                public void onSkippedVideo() {
                    GameLog.d("gamesdk_TTGameAd", "rewardVideoAd has onSkippedVideo");
                    // The flag is not set here. A normal close after a skip therefore still
                    // reports 27 and forwards completion, unless verification arrived first.
                    reportAdAction((byte) 25);
                    if (null != rewardAdListener) {
                        rewardAdListener.onSkippedVideo();
                    }
                }
            };
        }
    }

    /**
     * Each of the three ids is resolved independently. The game's H5 extension value wins when
     * non-empty, otherwise the global AdIdConfig value is used. A game can override one id and
     * inherit the others.
     */
    private void loadAdIds(GameInfo gameInfo) {
        if (gameInfo == null) {
            //使用默认配置的广告id
            rewardVideoId = AdIdConfig.getRewardVideoId();
            fullScreenId = AdIdConfig.getFullVideoId();
            expressInteractionId = AdIdConfig.getExpressInteractionId();
        } else {
            String rewardVideoID = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getRewardVideoID() : null;
            if (TextUtils.isEmpty(rewardVideoID)) {
                rewardVideoId = AdIdConfig.getRewardVideoId();
            } else {
                rewardVideoId = rewardVideoID;
            }

            String fullVideoID = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getFullVideoID() : null;
            if (TextUtils.isEmpty(fullVideoID)) {
                fullScreenId = AdIdConfig.getFullVideoId();
            } else {
                fullScreenId = fullVideoID;
            }

            String expressInteractionID = gameInfo.getH5Extend() != null ? gameInfo.getH5Extend().getExpressInteractionID() : null;
            if (TextUtils.isEmpty(expressInteractionID)) {
                expressInteractionId = AdIdConfig.getExpressInteractionId();
            } else {
                expressInteractionId = expressInteractionID;
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadRewardAd() {
        // Every entry point repeats this check because release sets activity to null and the
        // activity may be finishing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "loadRewardAd activity destroyed");
            return;
        }

        GameLog.d("gamesdk_TTGameAd", "loadRewardAd mRewardVideoADId: " + rewardVideoId);
        // With no id nothing is requested and rewardVideoAd stays null. Each showRewardAd call
        // then keeps taking the fallback path.
        if (TextUtils.isEmpty(rewardVideoId)) {
            //广告ID为空，上报广告报错
            reportAdAction((byte) 28);
            return;
        }

        //先处理缓存广告,有的话直接绑定并返回
        TTRewardVideoAd ad = RewardAdCache.getInstance().peek();
        if (ad != null) {
            GameLog.d("gamesdk_TTGameAd", "loadRewardAd peek return");
            bindRewardVideoAd(ad);
            return;
        }

        GameLog.d("gamesdk_TTGameAd", "loadRewardAd init ad slot and mRewardVideoADId: " + rewardVideoId);
        // 初始化激励视频广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardVideoId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("增加游戏次数") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .setExpressViewAcceptedSize(500, 500)
                .build();

        // adNative is null when creation failed in initAd or after release. In that case no
        // request is made and no callback will bind an ad.
        if (adNative == null) {
            GameLog.e("gamesdk_TTGameAd", "loadRewardAd init mTTAdNative is null");
            return;
        }

        // 加载激励视频广告，并设置监听
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                GameLog.e("gamesdk_TTGameAd", "loadRewardAd onError code: " + code + " message: " + message);
                //上报广告错误
                reportAdAction((byte) 21);
                ErrorReporter.report("onError-游戏激励视频", code, message);
                // When the remote "replace_rewardvideo" switch (default false) is on, a failed
                // reward load preloads a full-screen ad as a substitute. Exceptions from the
                // lookup or the load are logged and swallowed inside the callback.
                try {
                    boolean replaceRewardADSwitch = GameAdUtils.getAdConfig("", "replace_rewardvideo", false, boolean.class);
                    if (replaceRewardADSwitch) {
                        loadFullScreenAd();
                    }
                } catch (Exception e) {
                    GameLog.e("gamesdk_TTGameAd", "loadRewardAd onError exception: " + e.getMessage());
                }
            }

            @Override
            public void onRewardVideoCached() {
                GameLog.d("gamesdk_TTGameAd", "loadRewardAd onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                GameLog.d("gamesdk_TTGameAd", "loadRewardAd onRewardVideoAdLoad");
                //广告加载成功，缓存广告，并且绑定回调事件
                RewardAdCache.getInstance().add(ad);
                bindRewardVideoAd(ad);
            }
        });
    }

    private void bindRewardVideoAd(TTRewardVideoAd rewardVideoAd) {
        // The caller must pass a non-null ad. Binding both sets the field that showRewardAd checks
        // and attaches the shared listener.
        this.rewardVideoAd = rewardVideoAd;
        this.rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
    }

    /**
     * 显示激励视频广告
     */
    public boolean showRewardAd(RewardAdListener listener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "showTTRewardAd activity destroyed");
            return false;
        }
        // The listener is replaced on every call, including the fallback path. Callbacks from an
        // ad still running go to the newest caller.
        rewardAdListener = listener;
        if (rewardAdListener != null) {
            rewardAdListener.setAdChannel("穿山甲");
        }

        // With no bound ad, this tries a full-screen substitute if the switch is on, reports 4,
        // starts a reload and returns whether the substitute showed. For example, with the switch
        // off it returns false, but loadRewardAd has already started.
        if (rewardVideoAd == null) {
            boolean replaceRewardADSwitch = GameAdUtils.getAdConfig("", "replace_rewardvideo", false, boolean.class);
            boolean showFullScreenAdRes = false;
            if (replaceRewardADSwitch) {
                //全屏广告代替激励视频
                showFullScreenAdRes = showFullScreenWithListener(true, new RewardAdListener() {
                    String adChannel;

                    @Override
                    public void setAdChannel(String adChannel) {
                        this.adChannel = adChannel;
                    }

                    @Override
                    public void onAdClose() {
                        if (null != rewardAdListener) {
                            rewardAdListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdPlayComplete() {
                        if (null != rewardAdListener) {
                            rewardAdListener.onAdPlayComplete();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (null != rewardAdListener) {
                            rewardAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdError() {
                        if (null != rewardAdListener) {
                            rewardAdListener.onAdError();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (null != rewardAdListener) {
                            rewardAdListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (null != rewardAdListener) {
                            rewardAdListener.onAdClick();
                        }
                    }
                });
            }
            GameLog.i("gamesdk_TTGameAd", "showTTRewardAd replaceRewardADSwitch: "
                    + replaceRewardADSwitch + " showFullScreenAdRes: " + showFullScreenAdRes);

            // Code 4 is reported whether or not the substitute was shown.
            reportAdAction((byte) 4);
            loadRewardAd();
            return showFullScreenAdRes;
        }

        // A return of true means the show was issued, not that it played. The outcome arrives
        // through the shared listener.
        rewardVideoAd.showRewardVideoAd(activity);
        return true;
    }

    /**
     * 加载Banner广告
     */
    public void loadBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "loadBannerAd activity destroyed");
            return;
        }
        // The express banner is preferred when its id is non-empty and either its switch is 1 or
        // isX5ShowAd is true. For example, with the switch at 0, X5 ads on and an id set, the
        // express banner loads. Each instance is reused, and its container is fixed when it is
        // created.
        String id = AdIdConfig.getExpressBannerId();
        if (!TextUtils.isEmpty(id) && (showExpressBanner == 1 || isX5ShowAd)) {
            //开关打开并配置广告id时优先加载模板banner
            if (bannerAd == null) {
                bannerAd = new ExpressBannerAd(activity);
                bannerAd.setContainer(bannerContainer);
            }
            bannerAd.loadBannerAd(id, gameName, gameId);
            return;
        }

        id = AdIdConfig.getNativeBannerId();
        // If neither branch applies, nothing is created. showBannerAd will then call this again on
        // every attempt and return false.
        if (!TextUtils.isEmpty(id) && showNativeBanner == 1) {
            //否则加载原生banner
            if (nativeBannerAd == null) {
                nativeBannerAd = new NativeBannerAd();
                nativeBannerAd.setContainer(bannerContainer);
            }
            nativeBannerAd.loadBannerAd(id, gameName, gameId);
        }
    }

    public boolean showBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "showBannerAd activity destroyed");
            return false;
        }
        // The express instance takes precedence; the native one is consulted only when no express
        // banner was ever created.
        if (bannerAd != null) {
            return bannerAd.showBanner();
        } else if (nativeBannerAd != null) {
            return nativeBannerAd.showBanner();
        } else {
            // With no banner object yet, this starts a load and reports false, so the caller must
            // retry later.
            loadBannerAd();
        }
        return false;
    }

    public void hideBannerAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "hideBannerAd activity destroyed");
            return;
        }
        if (bannerAd != null) {
            bannerAd.hide();
        } else if (nativeBannerAd != null) {
            nativeBannerAd.hide();
        } else {
            // When no ad object exists, the container is hidden directly instead.
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载插屏+全屏广告
     */
    public void preloadAds() {
        // For example, a probability of 30 preloads both kinds, so either one is available to the
        // random draw in showInteractionAd. The loaders apply the activity check themselves.
        if (interactionProbability >= 100) {
            //全投插屏
            loadInteractionAd();
        } else if (interactionProbability <= 0) {
            //全投全屏
            loadFullScreenAd();
        } else {
            //混投
            loadInteractionAd();
            loadFullScreenAd();
        }
    }

    /**
     * 尝试展示插屏/全屏广告
     */
    public boolean showInteractionAd() {
        if (interactionProbability >= 100) {
            //只展示插屏
            return showRealInteractionAd();
        } else if (interactionProbability <= 0) {
            //只展示全屏
            return showFullScreenAd();
        } else {

            //弹出可能是全屏或者插屏
            if (RandomUtils.nextInt(100) < interactionProbability) {
                //命中概率时先展示插屏
                if (!showRealInteractionAd()) {
                    return showFullScreenAd();
                } else {
                    return true;
                }
            } else {
                if (!showFullScreenAd()) {
                    return showRealInteractionAd();
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * 加载真正的插屏广告
     */
    private boolean loadInteractionAd() {
        GameLog.d("gamesdk_TTGameAd", "loadInteractionAd");
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "loadRealInteractionAd activity destroyed");
            return false;
        }

        // The express interstitial is used only when X5 ads are on and its id is set. Otherwise
        // the native interstitial needs both a container and a native id.
        if (!TextUtils.isEmpty(expressInteractionId) && isX5ShowAd) {
            if (expressInteractionAd == null) {
                expressInteractionAd = new ExpressInteractionAd(activity);
            }
            expressInteractionAd.loadInteractionAd(expressInteractionId, gameName, gameId);
            return true;
        }

        if (interactionContainer == null) {
            GameLog.i("gamesdk_TTGameAd", "loadInteractionAd error mInteractionAdContainer is null");
            return false;
        }

        String interactionAdId = AdIdConfig.getNativeInteractionId();
        if (TextUtils.isEmpty(interactionAdId)) {
            return false;
        }
        if (nativeInteractionAd == null) {
            nativeInteractionAd = new TtNativeInteractionAd(interactionContainer);
        }

        // Load exceptions are logged and swallowed. The method still returns true, which means a
        // load was attempted, not that an ad is ready.
        try {
            nativeInteractionAd.loadAd(interactionAdId, gameName, gameId);
        } catch (Exception e) {
            Log.e("TAG", "context", e);
        }
        return true;
    }

    private boolean showRealInteractionAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "showRealInteractionAd activity destroyed");
            return false;
        }
        // The express interstitial counts as shown whenever its instance exists; its readiness is
        // not checked here.
        if (expressInteractionAd != null) {
            expressInteractionAd.showInteractionAd();
            return true;
        } else {
            if (nativeInteractionAd != null) {
                return nativeInteractionAd.showAd(activity);
            }

            GameLog.i("gamesdk_TTGameAd", "showTrulyInteractionAd fail to reload InteractionAd");
            // When no instance exists, a load is started so a later call can succeed, and this
            // call returns false.
            loadInteractionAd();
        }

        return false;
    }

    /**
     * Only the native interstitial is checked. The result is false when none has been created.
     */
    public boolean isNativeInteractionReady() {
        if (nativeInteractionAd != null) {
            return nativeInteractionAd.isAdReady();
        }
        return false;
    }

    /**
     * 加载全屏广告
     */
    private void loadFullScreenAd() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "loadFullScreenAD activity destroyed");
            return;
        }

        // With no full-screen id nothing is created. Each show attempt then repeats this load and
        // returns false.
        if (TextUtils.isEmpty(fullScreenId)) {
            GameLog.i("gamesdk_TTGameAd", "loadFullScreenAD fullScreenAdID is null");
            return;
        }

        if (fullScreenAd == null) {
            fullScreenAd = new FullScreenVideoAd(activity);
        }
        fullScreenAd.loadFullScreenAd(fullScreenId, gameName, gameId);
    }

    private boolean showFullScreenAd() {
        return showFullScreenWithListener(false, null);
    }

    /**
     * supplementMode is true, with a wrapping listener, only when substituting for a reward video.
     * The ordinary interstitial slot passes false and null. Both are handed unchanged to
     * FullScreenVideoAd.
     */
    private boolean showFullScreenWithListener(boolean supplementMode, RewardAdListener listener) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            GameLog.i("gamesdk_TTGameAd", "showFullScreenAD activity destroyed");
            return false;
        }

        if (fullScreenAd != null) {
            boolean showRes = fullScreenAd.showFullScreenAd(supplementMode, listener);
            GameLog.i("gamesdk_TTGameAd", "showFullScreenAD showRes: " + showRes);
            return showRes;
        }

        GameLog.i("gamesdk_TTGameAd", "showFullScreenAD fail to reload fullScreeAd");
        loadFullScreenAd();
        return false;
    }

    /**
     * Only reward-video paths call this. Each report carries the game name, the current
     * rewardVideoId and the action code.
     */
    private void reportAdAction(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, rewardVideoId, "",
                action, "游戏激励视频", gameName, "激励视频", "穿山甲");
    }

    /**
     * Nulling activity first makes every later guard return early. Each ad object is destroyed and
     * dropped, and the listener is detached from the bound ad. An unshown reward ad stays in the
     * shared cache for later peeks.
     */
    public void release() {
        activity = null;
        adNative = null;

        rewardInteractionListener = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(null);
            rewardVideoAd = null;
        }

        if (fullScreenAd != null) {
            fullScreenAd.destroy();
            fullScreenAd = null;
        }

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (expressInteractionAd != null) {
            expressInteractionAd.destroy();
            expressInteractionAd = null;
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }

        if (nativeInteractionAd != null) {
            nativeInteractionAd.destroy();
            nativeInteractionAd = null;
        }
    }
}
