/*
 * Loads a rewarded video ad from one of three ad SDKs, chosen by a platform id string, and plays
 * it as soon as it loads. Show, click and close events go to the caller's AdVideoCallBack, tagged
 * with that id. getVideoAd stores the context and a new loading dialog in fields that each load
 * path reads, so a second call replaces them for any load still in flight. The TTAdNative path
 * loads, attaches listeners and shows the ad. The RewardVideoAD and RewardVideoLoader paths fall
 * back to the TTAdNative path when their load fails.
 */
package com.lanvatra.cdyl.advert;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lanvatra.cdyl.dialog.LoadingDialog;
import com.lanvatra.cdyl.ttad.config.TTAdManagerHolder;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.ToastUtils;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.reyun.tracking.sdk.Tracking;

public class AdVideoManager {

    /**
     * Created again from TTAdManagerHolder on each TTAdNative load.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded ad only between attaching its listeners and showing it, then is set back to
     * null.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set by the first onDownloadActive and cleared by onIdle, so the "downloading" log line is
     * written once per active stretch.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Context of the latest request. The TTAdNative show step and the RewardVideoLoader path cast
     * it to Activity, so those paths need an Activity.
     */
    private Context mContext;
    /**
     * Rebuilt on every getVideoAd call, shown while an ad loads and dismissed once an ad shows or
     * the TTAdNative load fails.
     */
    private LoadingDialog mDialog;
    /**
     * Kept as a field so onVideoCached can read its expiry time and call showAD on the same
     * instance.
     */
    private RewardVideoAD gdtRewardVideoAD;
    /**
     * True once the current RewardVideoAD load has shown; it decides what onVideoCached does.
     */
    private boolean hasShown = false;

    /**
     * Kept as a field so the loader object stays referenced after loadAd returns.
     */
    private RewardVideoLoader rewardVideoLoader;

    /**
     * "1" picks TTAdNative, "2" picks RewardVideoAD and "4" picks RewardVideoLoader. Any other id,
     * an empty id or null starts no load and calls no callback method.
     */
    public void getVideoAd(Context context, String adPlatformVideoId, AdVideoCallBack callBack) {

        mContext = context;
        // Built before the id is checked, so it is replaced even when no load starts.
        mDialog =new LoadingDialog.Builder(mContext).build();

        LogUtils.e("adPlatformVideoId="+adPlatformVideoId);

        // isEmpty also catches null, which would throw a NullPointerException in a switch on a
        // String.
        if (!TextUtils.isEmpty(adPlatformVideoId)) {
            switch (adPlatformVideoId) {
                case "1":
                    getPangolinVideo(callBack);
                    break;
                case "2":
                    getGDTVideoAdLoad(callBack);
                    break;
                case "4":
                    getDaZhongVideoAd(callBack);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 穿山甲接口
     *
     * @param callBack
     */
    private void getPangolinVideo(AdVideoCallBack callBack) {
        // The dialog is shown only over an Activity that is not finishing. Any other Context loads
        // without a dialog.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        //穿山甲激励视频广告
        String userId = SpUtils.getString(mContext, "uid", "");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("CSJ_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setRewardName("双倍奖励激励") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(userId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();

        // The load is asynchronous. Exactly one of onError or onRewardVideoAdLoad ends it, and
        // only the success path shows the ad.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failure shows a toast and closes the dialog; no callback method is called.
                LogUtils.e("Callback --> " + "onError: " + code + ", " + message);
                ToastUtils.showToast(mContext, "视频准备中，请稍后重试 ~");
                // Dismissing only a showing dialog whose Activity is neither finishing nor
                // destroyed avoids touching a window that is being torn down.
                if (mDialog != null && mDialog.isShowing() && mContext instanceof Activity && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.e("Callback --> " + "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.e("Callback --> " + "onRewardVideoAdLoad");
                mttRewardVideoAd = ad;
                // Listeners are attached before showRewardVideoAd, so the first onAdShow is not
                // missed.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.d("Callback --> " + "rewardVideoAd show");
                        // Show is reported to Tracking with the platform tag and slot id, then to
                        // the caller as platform "1".
                        Tracking.setEvent("event_1");
                        Tracking.setAdShow("csj","CSJ_CODE_ID","1");
                        if (callBack!=null){
                            callBack.onAdShow("1");
                        }
                        // The loading dialog stays up until the ad is actually on screen.
                        if (mDialog != null && mDialog.isShowing() && mContext instanceof Activity && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d("Callback --> " + "rewardVideoAd bar click");
                        Tracking.setAdClick("csj","CSJ_CODE_ID");
                        if (callBack!=null){
                            callBack.onAdClick("1");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("Callback --> " + "rewardVideoAd close");
                        if (callBack!=null){
                            callBack.onAdVideoClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("Callback --> " + "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.e("Callback --> " + "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName;
                        LogUtils.e("Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.e("Callback --> " + "rewardVideoAd has onSkippedVideo");
                    }

                });
                // Download events come from app-install ads and are only logged.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogUtils.d("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        LogUtils.d("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        LogUtils.d("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        LogUtils.d("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        LogUtils.d("安装完成，点击下载区域打开");
                    }
                });
                // The field was just assigned from the SDK argument, so this branch depends only
                // on the SDK passing a non-null ad.
                if (mttRewardVideoAd != null) {
                    //在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd((Activity) mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Cleared after show so the field does not keep an ad that has already been
                    // played.
                    mttRewardVideoAd = null;
                } else {
                    LogUtils.d("请先加载广告");
                }
            }

        });
    }

    /**
     * 广点通接口
     *
     * @param callBack
     */
    private void getGDTVideoAdLoad(AdVideoCallBack callBack) {
        // Same dialog rule as the TTAdNative path.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
        //广点通视频广告
        hasShown = false;
        // Shown or reused fields: mContext and mDialog. onError and the second-cache case reuse
        // both when they fall back to getPangolinVideo.
        gdtRewardVideoAD = new RewardVideoAD(mContext, "GDT_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.e("video-onADLoad");
            }

            @Override
            public void onVideoCached() {
                LogUtils.e("video-onVideoCached");
                // hasShown is set in onADShow and cleared when a new GDT load starts, so only a
                // video cached again after this load was shown goes to the Pangolin path.
                if (!hasShown) {
                    // The ad is shown only if more than 1000 ms remain before its expiry
                    // timestamp. For an expiry of 100000, an elapsed time of 98000 shows it; 99500
                    // fails the check, nothing is shown and the dialog stays up.
                    if (SystemClock.elapsedRealtime() < (gdtRewardVideoAD.getExpireTimestamp() - 1000)) {
                        gdtRewardVideoAD.showAD();
                    }
                } else {
                    getPangolinVideo(callBack);
                }
            }

            @Override
            public void onADShow() {
                LogUtils.e("video-onADShow");
                // Once this flag is set, a later cache event for this load goes to the TTAdNative
                // path instead of showing this ad again.
                hasShown = true;
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.e("video-onADExpose");
                // Exposure, not onADShow, is where Tracking and the caller are told of the show,
                // as platform "2".
                Tracking.setEvent("event_1");
                Tracking.setAdShow("ylh","GDT_POS_ID","1");
                if (callBack!=null){
                    callBack.onAdShow("2");
                }
                if (mDialog!=null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }

            @Override
            public void onReward() {
                LogUtils.e("video-onReward");
            }

            @Override
            public void onADClick() {
                LogUtils.e("video-onADClick");
                Tracking.setAdClick("ylh","GDT_POS_ID");
                if (callBack!=null){
                    callBack.onAdClick("2");
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("video-onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtils.e("video-onADClose");
                callBack.onAdVideoClose();
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.e("video-onError,msg=" + adError.getErrorMsg());
                // Falls back to the TTAdNative path. That path calls show on the same dialog, so
                // it stays up until the new load ends.
                getPangolinVideo(callBack);
            }
        });
        // Starts the asynchronous load; onVideoCached is where the ad is shown.
        gdtRewardVideoAD.loadAD();
    }

    private void getDaZhongVideoAd(AdVideoCallBack callBack) {
        // No loading dialog is used here. callBack is called without a null check, so this path
        // needs a non-null callback.
        rewardVideoLoader = new RewardVideoLoader((Activity) mContext, "MEISHU_POS_ID", new RewardVideoAdListener() {
            @Override
            public void onVideoCached() {
                LogUtils.e("大众网，onVideoCached");
            }

            @Override
            public void onReward() {
                LogUtils.e("大众网，onReward");
            }

            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                LogUtils.e("大众网，onAdLoaded");
                // The ad is shown as soon as it loads. onAdShow("4") is reported at that point,
                // not on exposure, and the click listener is set after showAd.
                rewardVideoAd.showAd();
                callBack.onAdShow("4");
                rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        callBack.onAdClick("4");
                    }
                });
            }

            @Override
            public void onAdError() {
                LogUtils.e("大众网，onAdError");
                // Falls back to the TTAdNative path with the same context, dialog and callback.
                getPangolinVideo(callBack);
            }

            @Override
            public void onAdExposure() {
                LogUtils.e("大众网，onAdExposure");
            }

            @Override
            public void onAdClosed() {
                LogUtils.e("大众网，onAdClosed");
                // A close is passed on with no platform id, the same as the other paths.
                callBack.onAdVideoClose();
            }
        });
        //拉取广告
        rewardVideoLoader.loadAd();
    }
}
