/*
 * Runs the app's launch screen. Once privacy consent is in place, it requests location,
 * phone-state and storage permissions. On grant it reads and hashes device identifiers and sends
 * activation callbacks. A visitor who is not logged in is logged in with an identifier signature
 * while a TTAdNative splash ad loads. A logged-in user first fetches per-platform weights from the
 * server, then gets either a SplashAD ad or the TTAdNative one. permissionGranted fills the
 * identifier fields that getCallBackReg and onVisitorLogin read later, so it must run before them.
 * The ad paths end in MainActivity through delayed posts on mHandler, and the visitor path ends
 * there through onGetUserInfo.
 */
package com.lanvatra.cdyl.ui.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.base.BaseActivity;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.MineUserInfoBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.VisitorLoginBean;
import com.lanvatra.cdyl.dialog.PrivacyAgreementDialogFragment;
import com.lanvatra.cdyl.dialog.RequestPermissionRationaleDialogFragment;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.ttad.config.TTAdManagerHolder;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.util.ActivityUtils;
import com.lanvatra.cdyl.util.DeviceManagerUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.MD5Utils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.TimeUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.reyun.tracking.sdk.Tracking;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    /**
     * Posts the delayed MainActivity launches. onDestroy clears its queue, so a pending post
     * cannot start MainActivity after this activity is gone.
     */
    private MyHandler mHandler = new MyHandler(this);
    private FrameLayout mSplashContainer;
    private TextView mTvSplashSkip;
    private TTAdNative mTTAdNative;

    /**
     * Default TTAdNative slot id. getExtraInfo replaces it with the "splash_rit" intent extra when
     * that extra is non-empty.
     */
    private String mCodeId = "YOUR_CSJ_SPLASH_CODE_ID";

    /**
     * Set by onGetAdvertRate. "2" selects the SplashAD path and any other value the TTAdNative
     * path. It stays "1" when no weighted entry wins.
     */
    private String adPlatformId = "1";
    /**
     * Minimum splash time in milliseconds for the SplashAD path, measured from fetchSplashADTime,
     * which getGDTSplashAd stamps.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    /**
     * Filled in permissionGranted and left null when a value is not obtained. String concatenation
     * turns a null into the text "null" in the signature and the callback URL.
     */
    private String imei1,imei2,meid,androidId,androidIdMd5,oaid;
    /**
     * MD5 digests of imei1, imei2 and meid. onVisitorLogin matches them against imeiArray, and
     * getCallBackReg sends them.
     */
    private String imei1Md5,imei2Md5,meidMd5;
    /**
     * Each entry holds three digests separated by "|". onVisitorLogin reads them by position:
     * imei1, imei2, then meid.
     */
    private String[] imeiArray = {"4e562173ac5921cc74197be9c705b866|652a694b50e7076f108e0dc8cfd1a4b6|bce78e20234c2f376c47a40b5476b3c6",
            "3548c5a97d82e4a1feef25ec43883f3e|f23c43cb5833f2c056f0646b71ae4ba7|800ab407ba1da6b9377f66e8c9209422",
            "420fd7ff32c91f86a3a8b8df85f08110|550675223b65dbb681dbb230a5805a84|9806e49bd81bb41b4f58adbdd9b3fe23",
            "b8c63de81288716809a0f923ea96182f|2c9132232641df4debeff9d6c3f68d66|a4cbad694bae1887498852e184da949c"};
    /**
     * Held so onDestroy can dispose the permission subscription if it is still live.
     */
    private Disposable mRxPermissionsSubscribe;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    /**
     * Relies on initView having set mSplashContainer before removing the ad views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSplashContainer.removeAllViews();
        if (mRxPermissionsSubscribe != null && !mRxPermissionsSubscribe.isDisposed()) {
            mRxPermissionsSubscribe.dispose();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mSplashContainer = findViewById(R.id.splash_container);
        mTvSplashSkip = findViewById(R.id.tv_splash_skip);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the chain consent, then permissions, then login and ad. The device info read
        // below is only logged.
        super.initData(savedInstanceState);

        showPrivacyAgreementDialog();

        String[] deviceInfo = getTestDeviceInfo(SplashActivity.this);
        LogUtils.e("deviceInfo=" + Arrays.toString(deviceInfo));
    }

    private void showPrivacyAgreementDialog() {
        // The key defaults to true, so the dialog shows unless the preference has been stored as
        // false.
        boolean isShowPrivacyAgreement = SpUtils.getBoolean(this, "is_show_privacy_agreement", true);
        if (isShowPrivacyAgreement) {
                PrivacyAgreementDialogFragment privacyAgreementDialog = new PrivacyAgreementDialogFragment();
                // Not cancelable, so the only way on is the dialog's click listener, which calls
                // requestPermissions.
                privacyAgreementDialog.setCancelable(false);
                privacyAgreementDialog.setOnClickListener(() -> requestPermissions());
                privacyAgreementDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        //请求权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions request emits a single boolean that is true only when all five permissions
        // are granted. Any denial routes to permissionDenied.
        mRxPermissionsSubscribe = rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        permissionGranted();
                    } else {
                        permissionDenied();
                    }
                });

    }

    //当权限被允许
    private void permissionGranted() {
        //获取imei
        meid = DeviceManagerUtils.getMEID(this);
        // The result may be null or hold fewer than two entries. The missing imei fields then stay
        // null.
        String[] imeiMultiples = DeviceManagerUtils.getIMEIMultiple(this);
        if (imeiMultiples != null) {
            if (imeiMultiples.length > 0) {
                imei1 = imeiMultiples[0];
                if (imeiMultiples.length > 1) {
                    imei2 = imeiMultiples[1];
                }
            }
        }
        imei1Md5 = MD5Utils.MD5(imei1);
        imei2Md5 = MD5Utils.MD5(imei2);
        meidMd5 = MD5Utils.MD5(meid);
        androidId = DeviceManagerUtils.getAndroidId(this);
        androidIdMd5 = DeviceManagerUtils.getAndroidIdMd5(this);
        oaid = DeviceManagerUtils.getOaid();
        LogUtils.e("imei1=" + imei1 + ",imei2=" +imei2+ "，meid=" + meid + ",imei1md5=" + imei1Md5 + ",imei2md5=" +imei2Md5+","+ "meidMd5=" + meidMd5 +"，androidIdMd5=" + androidIdMd5 + ",oaid=" + oaid);
        // Joins the five identifiers with "-". If meid was not obtained, the middle part reads
        // "null".
        String signature = imei1+"-"+imei2+"-"+meid+"-"+androidId+"-"+oaid;
        LogUtils.e("signature=" + signature);

        LogUtils.e("isActivate=" + SpUtils.getBoolean(mContext, "isActivate",true));
        //回调激活
        if (SpUtils.getBoolean(mContext, "isActivate",true)) {
            getCallBackReg("1","0");
        }

        //回调次日激活
        if (TimeUtils.isTomorrow(SpUtils.getLong(mContext, "isFirstActivateTime", -1L)) && SpUtils.getBoolean(mContext, "isTomorrowActivate",true)) {
            getCallBackReg("1","6");
        }
        // In the visitor branch, the login request and the TTAdNative ad run side by side.
        // onGetUserInfo and the ad listeners each lead to MainActivity.
        if (!LoginUtils.isLogin()) {
            //游客登录
            visitorLogin(signature);
            //拉取闪屏广告
            loadSplashAd();
        } else {
            getAdvertRate();
        }
    }

    /**
     * Called from loadSplashAd before the AdSlot is built, so the extra's slot id takes effect for
     * that request.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String codeid = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeid)) {
            mCodeId = codeid;
        }
    }

    private void getAdvertRate() {
        // Both outcomes funnel into onGetAdvertRate. A success with null data is handled as a
        // failure.
        RetrofitManager.getInstance().request(RetrofitManager
                .getInstance()
                .createService(ApiService.Advert.class)
                .getAdvertRate(), new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> t) {
                AdvertRateBean data = t.getData();
                onGetAdvertRate(data != null, data);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
                onGetAdvertRate(false, null);
            }
        });
    }

    private void onGetAdvertRate(boolean success, AdvertRateBean data) {
        // On failure no ad is shown and the app moves straight to the main screen.
        if (success) {
            List<AdvertRateBean.RateBean> selectAdList = data.getSplash();
            List<AdvertRateBean.RateBean> videoAdList = data.getVideo();

            // The getVideo list is stored for later use. Only getSplash drives the platform pick here.
            SpUtils.setDataList(mContext, "key_video_list", videoAdList);

            int rateSum = 0;
            //倍率总和
            for (int i = 0; i < selectAdList.size(); i++) {
                // Every rate must be an integer string, or parseInt throws NumberFormatException.
                // An empty list leaves rateSum at 0 and the platform unchanged.
                rateSum += Integer.parseInt(selectAdList.get(i).getRate());
            }

            //按倍率随机选取广告平台，未选中时保持默认平台
            for (int i = 0; i < selectAdList.size(); i++) {
                int rate = Integer.parseInt(selectAdList.get(i).getRate());

                // Weighted pick over the list, e.g. rates 3 and 1 give rateSum 4. The first entry
                // is drawn from 1..4 and wins on 1..3. Otherwise rateSum drops to 1, and the
                // second entry is drawn from 1..1 and wins on 1. If no entry wins (all rates 0),
                // adPlatformId keeps its current value, "1" by default.
                int randomValue = new Random().nextInt(Math.max(rateSum, 1)) + 1;
                if (randomValue <= rate) {
                    adPlatformId = selectAdList.get(i).getAd_platform_id();
                    break;
                } else {
                    rateSum -= rate;
                }
            }

            LogUtils.e("adPlatformId=" + adPlatformId);

            // On the "2" path, SplashAD's onNoAD falls back to loadSplashAd, so that path can
            // still end with a TTAdNative ad.
            if ("2".equals(adPlatformId)) {
                // 优量汇
                getGDTSplashAd();
            } else {
                loadSplashAd();
            }
        } else {
            goToMainActivity();
        }
    }

    private void loadSplashAd() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        //获取extra信息
        getExtraInfo();

        //创建广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                //确保能下发深度链接
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告并设置广告加载时间
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, message);
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                LogUtils.d(TAG, "onTimeout");
                goToMainActivity();
            }

            //返回开屏广告素材
            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.d(TAG, "onSplashAdLoad");
                // A null ad returns without navigating.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View splashView = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                if (mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);

                } else {
                    goToMainActivity();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.d(TAG, "onAdClicked");
                        // Show and click are reported only for a logged-in user. In the visitor
                        // flow, the login may not have finished when the ad appears.
                        if (LoginUtils.isLogin()) {
                            Tracking.setAdClick("csj", "YOUR_CSJ_SPLASH_CODE_ID");
                            // Differs from the onAdShow report only in its last two arguments. The
                            // SplashAD listener uses the same calls with "2" in place of "1" as
                            // the third argument.
                            AdReportUtil.adReport(mContext, "2", "9", "1", "0", "1");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.d(TAG, "onAdShow");
                        if (LoginUtils.isLogin()) {
                            Tracking.setEvent("event_1");
                            Tracking.setAdShow("csj", "YOUR_CSJ_SPLASH_CODE_ID", "1");
                            AdReportUtil.adReport(mContext, "2", "9", "1", "1", "0");
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // The download listener is attached only to download-type ads, and it only logs.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Makes the in-progress message log once per ad instead of on every
                        // progress callback.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                LogUtils.d(TAG, "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.d(TAG, "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.d(TAG, "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.d(TAG, "下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.d(TAG, "安装完成...");
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    //游客登录
    private void visitorLogin(String signature) {
        ApiService.Login service = RetrofitManager.getInstance()
                .createService(ApiService.Login.class);
        // Sends the type "visitor", the identifier signature and "1". onError does only the base
        // observer's handling, so this path does not navigate. The splash ad path started
        // alongside it still does.
        RetrofitManager.getInstance().request(service.visitorLogin("visitor",signature,"1"), new BaseObserver<BaseResponse<VisitorLoginBean>>() {
            @Override
            public void onSuccess(BaseResponse<VisitorLoginBean> t) {
                VisitorLoginBean data = t.getData();
                onVisitorLogin(data != null, data);
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
            }
        });
    }

    /**
     * Stores the returned id as "uid", then calls getUserInfo, which launches MainActivity either
     * way. A returning user triggers the old-user callback only on an identifier match. A new user
     * is always registered and called back with event "1".
     */
    public void onVisitorLogin(boolean success, VisitorLoginBean data) {
        hideLoadingDialog();
        if (success) {
            SpUtils.saveString(mContext, "uid", data.getId());
            getUserInfo(data.isIs_first());
            if (!data.isIs_first()) {
                Tracking.setLoginSuccessBusiness(data.getId());
                //循环比对imei，若已存在，则回调激活老用户
                for (String s : imeiArray) {
                    // String.split takes a regex, so the pipe is escaped. A well-formed entry
                    // yields three parts, indexes 0 to 2.
                    String[] imeiSplit = s.split("\\|");
                    LogUtils.e("imeiSplit,0=" +imeiSplit[0]+",imeiSplit,1=" +imeiSplit[1]+",imeiSplit,2=" +imeiSplit[2]);
                    // TextUtils.isEmpty skips null or empty digests. Because && binds tighter than
                    // ||, the unbracketed third clause still pairs its empty check with its
                    // equals.
                    if ((!TextUtils.isEmpty(imei1Md5) && imei1Md5.equals(imeiSplit[0]))
                            || (!TextUtils.isEmpty(imei2Md5) && imei2Md5.equals(imeiSplit[1]))
                            || !TextUtils.isEmpty(meidMd5) && meidMd5.equals(imeiSplit[2]))
                    {
                        //回调老用户激活
                        getCallBackReg("1","1");
                        // Stops at the first matching entry, so the callback is sent at most once
                        // per login.
                        break;
                    }
                }
            } else {
                //设置账户注册事件
                Tracking.setRegisterWithAccountID(data.getId());
                //回调激活
                getCallBackReg("1","1");
            }
        }
    }

    /**
     * Waits 100 ms on mHandler before launching MainActivity and finishing.
     */
    private void goToMainActivity() {
        mHandler.postDelayed(() -> {
            startActivity(MainActivity.class);
            finish();
        }, 100);
    }

    /**
     * Delayed variant used after a SplashAD dismissal. It also clears the ad views before
     * finishing.
     */
    private void goToMainActivity(long delayTime) {
        mHandler.postDelayed(() -> {
            startActivity(MainActivity.class);
            mSplashContainer.removeAllViews();
            finish();
        }, delayTime);
    }

    /**
     * 权限拒绝
     */
    private void permissionDenied() {
        // Both buttons finish the splash screen. The positive button opens the app's settings
        // first, so the user can grant permissions there and relaunch.
        RequestPermissionRationaleDialogFragment fragment = new RequestPermissionRationaleDialogFragment();
        fragment.setOnClickListener(new RequestPermissionRationaleDialogFragment.OnClickListener() {
            @Override
            public void onPositiveClick() {
                ActivityUtils.openAppSettings(mContext);
                finish();
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    private void getGDTSplashAd() {
        // Stamps the fetch start for the minimum-time calculation in onADDismissed.
        fetchSplashADTime = System.currentTimeMillis();
        GlobalSplashADListener listener = new GlobalSplashADListener();
        // mTvSplashSkip is passed as the skip view, and onADTick rewrites its text.
        new SplashAD(mContext, mTvSplashSkip, "YOUR_GDT_SPLASH_POS_ID", listener, 0)
                .fetchAndShowIn(mSplashContainer);
    }

    /**
     * 优量汇监听
     */
    private class GlobalSplashADListener implements SplashADListener {

        @Override
        public void onADPresent() {
            LogUtils.e("优量汇广告，splash，onADPresent");
            if (LoginUtils.isLogin()) {
                Tracking.setEvent("event_1");
                Tracking.setAdShow("ylh", "YOUR_GDT_SPLASH_POS_ID", "1");
                AdReportUtil.adReport(mContext, "2", "9","2","1","0");
            }
        }

        @Override
        public void onADClicked() {
            LogUtils.e("优量汇广告，splash，onADClicked");
            if (LoginUtils.isLogin()) {
                Tracking.setAdClick("ylh", "YOUR_GDT_SPLASH_POS_ID");
                AdReportUtil.adReport(mContext, "2", "9","2","0","1");
            }
        }

        @Override
        public void onADTick(long l) {
            LogUtils.e("优量汇广告，splash，onADTick");
            // The tick value is in milliseconds, and integer division drops the remainder. For
            // example, 2500 shows "跳过2s".
            mTvSplashSkip.setText("跳过" + l / 1000 + "s");
        }

        @Override
        public void onADExposure() {
            LogUtils.e("优量汇广告，splash，onADExposure");
        }

        @Override
        public void onADDismissed() {
            LogUtils.e("优量汇广告，splash，onADDismissed");
            // Pads the splash to minSplashTimeWhenNoAD. A dismissal 800 ms after the fetch waits
            // 1200 ms more. A dismissal after 2500 ms navigates with no extra wait.
            long alreadyDelayMillis = System.currentTimeMillis() - fetchSplashADTime;
            long shouldDelayMillis = alreadyDelayMillis > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                    - alreadyDelayMillis;
            goToMainActivity(shouldDelayMillis);
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.e("优量汇广告，splash，onNoAD，msg=" + adError.getErrorMsg());
            // 无广告时改用穿山甲开屏广告
            loadSplashAd();
        }

        @Override
        public void onADLoaded(long l) {
            LogUtils.e("优量汇广告，splash，onADLoaded");
            // The skip view becomes visible only once the ad has loaded.
            mTvSplashSkip.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Built during field initialisation on the main thread, so the runnables posted to it run on
     * the main Looper.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    public void getCallBackReg(String app_channel_id,String event_type){
        String AD_PLATFORM_ID_toutiao = "toutiao";
        if(TextUtils.isEmpty(AD_PLATFORM_ID_toutiao)){
            return;
        }
        // The GET URL carries the channel, the event type and the hashed identifiers. Null digests
        // or oaid appear as "null".
        String url = "https://callback.example/api/toutiao/callback_reg?app_id=13&app_channel_id=" + app_channel_id +
                "&event_type=" +event_type+ "&imei_md5="+imei1Md5+"&imei_md5_two="+imei2Md5 +"&imei_md5_three="+meidMd5 +
                "&android_id_md5="+ androidIdMd5+"&oaid="+oaid;
        LogUtils.e("url=" +url);
        // The flag is cleared before the request goes out, so a failed request is not repeated on
        // a later launch.
        if (event_type.equals("0")) {
            SpUtils.saveBoolean(mContext, "isActivate",false);
        } else if (event_type.equals("6")) {
            SpUtils.saveBoolean(mContext, "isTomorrowActivate",false);
        }
        // A fresh OkHttpClient is built for each callback.
        OkHttpClient okHttpClient = new OkHttpClient();

        final Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        // The OkHttp callback runs off the main thread and only logs (and closes the response), so
        // it touches no views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                LogUtils.e(e.getMessage() + "data-center请求失败");
            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                LogUtils.e("data-center请求成功");
                response.close();
            }
        });
    }

    //获取用户激活时间
    private void getUserInfo(boolean isFirst){
        // isFirst is passed through unchanged, so onGetUserInfo can forward it to MainActivity
        // whether the request succeeds or fails.
        RetrofitManager
                .getInstance()
                .request(RetrofitManager.getInstance().createService(ApiService.Mine.class)
                        .userInfo(), new BaseObserver<BaseResponse<MineUserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<MineUserInfoBean> t) {
                        MineUserInfoBean data = t.getData();
                        onGetUserInfo(isFirst,data != null,data);
                    }

                    @Override
                    public void onError(NetErrorBean error) {
                        super.onError(error);
                        onGetUserInfo(isFirst,false, null);
                    }
                });
    }

    public void onGetUserInfo(boolean isFirst,boolean success, MineUserInfoBean data) {
        // Only a success stores the user fields. A ParseException leaves any earlier
        // "isFirstActivateTime" in place, and the other fields are still saved.
        if (success) {
            String createdAt = data.mCreatedAt;
            try {
                SpUtils.saveLong(mContext, "isFirstActivateTime",TimeUtils.dateToStamp(createdAt));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SpUtils.saveString(mContext, "balance", data.mBalance);
            SpUtils.saveString(mContext, "switch_money", data.getSwitch_money());
            SpUtils.saveString(mContext, "key_channel_id", data.getChannel_id());
            SpUtils.saveString(mContext, "key_user_create_at", createdAt);
        }
        // Runs on success and failure alike, so the visitor path always reaches MainActivity with
        // "key_first_login" set.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_first_login",isFirst);
        startActivity(MainActivity.class,bundle);
        finish();
    }

    /**
     * Returns a two-element array: device id at index 0, MAC at index 1. Both stay null when the
     * context is null or a lookup throws.
     */
    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                String imei = DeviceConfig.getDeviceIdForGeneral(context);
                String macAddress = DeviceConfig.getMac(context);
                deviceInfo[0] = imei;
                deviceInfo[1] = macAddress;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }
}
