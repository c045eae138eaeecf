/*
 * Hosts a lucky-draw wheel page in a WebView and turns its JavaScript events into native reward
 * dialogs, rewarded videos and claim requests. Startup caches ad platform weights, loads the page
 * with a login token, and on full load shows the bottom bar and a weighted-random feed ad. When
 * the wheel stops, the "wst" bridge opens a coin, red packet or gift box dialog. Opening a reward
 * plays a video whose close sends the matching claim, and the reply refreshes the open dialog.
 * Closing a dialog calls luckDraw() in the page only while the page-reported auto switch is on.
 */
package com.lanvatra.cdyl.ui.commonweb;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdFeedCallBack;
import com.lanvatra.cdyl.advert.AdFeedManager;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseWebViewActivity;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.CommonMultipleBean;
import com.lanvatra.cdyl.bean.LuckTurntableStatusBean;
import com.lanvatra.cdyl.bean.LuckyTurntableBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ReceiveRedPacketBean;
import com.lanvatra.cdyl.dialog.GiftBoxDialog;
import com.lanvatra.cdyl.dialog.ObtainCoinDialog;
import com.lanvatra.cdyl.dialog.RedPacketDialog;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.GsonUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.UrlUtil;

import java.util.List;
import java.util.Random;

import io.reactivex.Observable;

/**
 * 转盘
 * <p>
 * WebView调用Android方法说明：
 * 1、wst.turntableStatus(String str)：str的值:'转盘停止的内容'type=1广告金币，type=2广告红包，type=3零钱红包，type=4没有了
 * 2、isCheckbed(String str)：判断转盘是否自动，checked=true开，checked=false关
 * 3、Unpacking(String str)：打开异形红包，str为任务名称
 * <p>
 * Android调用WebView中方法说明：
 * 1、luckDraw()：转盘自动开时，java调用，继续执行后续的抽奖逻辑
 * 2、getData()：红包领取完继续逻辑调用
 * <p>
 */
public class LuckyTurntableActivity extends BaseWebViewActivity<LuckyTurntablePresenter, LuckyTurntableModel> implements LuckyTurntableContract.IView {
    /**
     * Hosts the wheel page; the "wst" bridge is attached to it in initView, and luckDraw() and
     * getData() are sent to it with loadUrl.
     */
    @BindView(R.id.wv_active)
    WebView mWebView;
    /**
     * Container that AdFeedManager fills with the feed ad chosen in getFeedAdvert.
     */
    @BindView(R.id.advert_container)
    FrameLayout mAdvertContainer;
    /**
     * Set visible only once the page reports 100% progress.
     */
    @BindView(R.id.ll_turntable_bottom)
    LinearLayout llTurntableBottom;

    /**
     * Read by every dialog close listener that may call luckDraw(); only isCheckbed changes it, so
     * until the page reports its checkbox the wheel resumes automatically.
     */
    private boolean autoTurntableSwitch = true;//自动转盘开关（默认开）
    /**
     * Last dialog made by prize type 2 or by unpack; both claim callbacks write their result into
     * whichever of these is current.
     */
    private RedPacketDialog redPacketDialog;
    /**
     * Set for prize type 1; commonMultiple writes the doubled amount into it.
     */
    private ObtainCoinDialog obtainCoinDialog;

    /**
     * Filled as strings by both claim callbacks, then passed to setRedPacketOpen in this order.
     */
    private String receiveAmount, receiverRmb, receiveBalance, receiveMoney;//零钱红包领取信息
    /**
     * Copied from the latest type 1 prize and sent by commonMultiple, so a doubling request needs
     * that prize to have arrived first.
     */
    private String reward_doubling_id, reward_doubling_type;
    private int double_num;//金币多倍
    /**
     * Quote-stripped name from unpack, sent when a type 3 video closes.
     */
    private String taskName;//异形红包任务名称

    /**
     * Last picked platform ids; if a later pick finds nothing, the previous value stays, and "1"
     * is used when StringUtils.notEmpty rejects the id.
     */
    private String adPlatformFeedId, adPlatformVideoId;//广告平台id

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lucky_turntable;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initView() {
        // The base setup must run first; the loading dialog stays until onProgressChanged sees
        // 100.
        super.initView();
        showLoadingDialog();
        setStatusBarHeight(R.id.view_status_bar);
        // Registers the bridge as "wst" before any page loads, so the page can call
        // turntableStatus, isCheckbed, Unpacking and goAlert on this object.
        mWebView.addJavascriptInterface(new interfaceJs(), "wst");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each report of 100 hides the loader, shows the bar and requests another feed ad.
                if (newProgress == 100) {
                    hideLoadingDialog();
                    llTurntableBottom.setVisibility(View.VISIBLE);
                    getFeedAdvert();//激励转盘信息流
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title leaves the current action bar title unchanged.
                if (StringUtils.notEmpty(title)) {
                    setActionBarTitle(title);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the rate fetch without waiting for it; getFeedAdvert later reads whatever lists
        // are stored when loading completes, which may come from an earlier run if the reply is
        // still pending.
        getAdvertRate();
        Bundle bundle = getIntent().getExtras();
        // Without extras no page is loaded; the URL comes from the "key_url" extra.
        if (bundle != null) {
            String webViewUrl = bundle.getString("key_url");
            loadUrl(mWebView, webViewUrl);
        }
    }

    /**
     * Fetches video, feed and banner platform weights; success and failure both go through
     * onGetAdvertRate.
     */
    private void getAdvertRate() {
        ApiService.Advert apiService = RetrofitManager.getInstance().createService(ApiService.Advert.class);
        Observable<BaseResponse<AdvertRateBean>> observable = apiService.getAdvertRate();
        RetrofitManager.getInstance().request(observable, new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> response) {
                AdvertRateBean data = response.getData();
                onGetAdvertRate(data != null, data);
            }

            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
                onGetAdvertRate(false, null);
            }
        });
    }

    private void onGetAdvertRate(boolean isSuccess, AdvertRateBean data) {
        // On failure or empty data nothing is written, so lists cached earlier stay in SpUtils.
        if (isSuccess) {
            List<AdvertRateBean.RateBean> video = data.getVideo();
            List<AdvertRateBean.RateBean> feed = data.getFeed();
            List<AdvertRateBean.RateBean> banner = data.getBanner();
            // These keys must match the ones read by getFeedAdvert and getVideoAdvert.
            SpUtils.setDataList(mContext, "key_video_list", video);
            SpUtils.setDataList(mContext, "key_feed_list", feed);
            SpUtils.setDataList(mContext, "key_banner_list", banner);
        }
    }

    /**
     * 领取零钱红包
     */
    private void receiveRedPacket() {
        if (mPresenter != null) {
            mPresenter.receiveRedPacket();
        }
    }

    /**
     * 领取零钱红包回调
     *
     * @param isSuccess
     * @param data
     */
    @Override
    public void onReceiveRedPacket(boolean isSuccess, ReceiveRedPacketBean data) {
        // On failure the fields and dialog stay as they were; on success the amount comes from
        // getAmount, unlike the exact-packet callback, which uses getReward.
        if (isSuccess) {
            receiveAmount = String.valueOf(data.getAmount());//开出零钱红包数量
            receiverRmb = data.getRmb();//轮播余额
            receiveBalance = String.valueOf(data.getBalance());//零钱余额
            receiveMoney = String.valueOf(data.getWithdrawal_need_money());//提现所需余额
            if (redPacketDialog != null) {
                redPacketDialog.setRedPacketOpen(receiveAmount, receiverRmb, receiveBalance, receiveMoney);
            }
        }
    }

    /**
     * 领取神秘红包
     *
     * @param taskName
     */
    private void receiveExactRedPacket(String taskName) {
        if (mPresenter != null) {
            mPresenter.receiveExactRedPacket(taskName);
        }
    }

    /**
     * 领取神秘红包回调
     *
     * @param isSuccess
     * @param data
     */
    @Override
    public void onReceiveExactRedPacket(boolean isSuccess, ReceiveRedPacketBean data) {
        // Same as onReceiveRedPacket except that the amount comes from getReward.
        if (isSuccess) {
            receiveAmount = String.valueOf(data.getReward());//开出零钱红包数量
            receiverRmb = data.getRmb();//轮播余额
            receiveBalance = String.valueOf(data.getBalance());//零钱余额
            receiveMoney = String.valueOf(data.getWithdrawal_need_money());//提现所需余额
            if (redPacketDialog != null) {
                redPacketDialog.setRedPacketOpen(receiveAmount, receiverRmb, receiveBalance, receiveMoney);
            }
        }
    }


    /**
     * 加载网址
     */
    private void loadUrl(WebView webView, String url) {
        LogUtils.d(UrlUtil.parse(url).toString());
        // The token check and the load both use the value returned by StringUtils.getWebViewUrl,
        // not the raw extra.
        String webViewUrl = StringUtils.getWebViewUrl(url);

        // Appends the token only when no token parameter exists: path becomes path?token=T,
        // path?a=1 becomes path?a=1&token=T, and path?token=X is left as is.
        if (!webViewUrl.contains("?token=") && !webViewUrl.contains("&token=")) {//webViewUrl中不包含token才拼接
            if (webViewUrl.contains("?")) {//webViewUrl中包含?，用"&"拼接
                webViewUrl = webViewUrl + "&token=" + LoginUtils.getToken();
            } else {
                webViewUrl = webViewUrl + "?token=" + LoginUtils.getToken();
            }
        }
        webView.loadUrl(webViewUrl);
    }

    /**
     * 激励转盘信息流
     */
    private void getFeedAdvert() {
        // Reads the weights cached by onGetAdvertRate; each rate is a numeric string, so a
        // non-numeric one makes parseInt throw NumberFormatException.
        List<AdvertRateBean.RateBean> feedList = SpUtils.getDataList(mContext, "key_feed_list", AdvertRateBean.RateBean.class);
        int totalRate = 0;
        for (int i = 0; i < feedList.size(); i++) {
            AdvertRateBean.RateBean listBean = feedList.get(i);
            totalRate += Integer.parseInt(listBean.getRate());
        }
        // Weighted pick: each entry is tested against a fresh draw from 1 to the remaining total,
        // and a miss removes its rate from the total. With rates 50, 30, 20 the first wins if a
        // draw from 1..100 is at most 50 (0.5), else the second wins if a draw from 1..50 is at
        // most 30 (0.5×0.6 = 0.3), else the third always wins (0.2), so the odds match the rates.
        for (int i = 0; i < feedList.size(); i++) {
            int rateInt = Integer.parseInt(feedList.get(i).getRate());
            Random random = new Random();
            // Math.max keeps the bound at least 1 because nextInt rejects 0; with all rates 0 the
            // draw is 1 and nothing is picked.
            int randomInt = random.nextInt(Math.max(totalRate, 1)) + 1;
            LogUtils.e("randomInt=" + randomInt + "，rateInt=" + rateInt);
            if (randomInt <= rateInt) {
                adPlatformFeedId = feedList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate = totalRate - rateInt;
            }
        }
        LogUtils.e("adPlatformId=" + adPlatformFeedId);

        // Falls back to platform id "1" when no id is set.
        new AdFeedManager().getFeedAd(mContext, mAdvertContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 1, new AdFeedCallBack() {
            @Override
            public void onAdShow(String platform) {
                // Show and click reports differ only in their last two arguments, "1","0" for a
                // show and "0","1" for a click.
                AdReportUtil.adReport(mContext, "3", "5", platform, "1", "0");
            }

            @Override
            public void onAdClick(String platform) {
                AdReportUtil.adReport(mContext, "3", "5", platform, "0", "1");
            }
        });
    }

    /**
     * 激励转盘激励视频
     */
    private void getVideoAdvert(int type) {
        // Same weighted pick as getFeedAdvert, over the cached video list; type selects which
        // claim runs when the video closes.
        List<AdvertRateBean.RateBean> videoList = SpUtils.getDataList(mContext, "key_video_list", AdvertRateBean.RateBean.class);
        int totalRate = 0;
        for (int i = 0; i < videoList.size(); i++) {
            AdvertRateBean.RateBean listBean = videoList.get(i);
            totalRate += Integer.parseInt(listBean.getRate());
        }
        for (int i = 0; i < videoList.size(); i++) {
            int rateInt = Integer.parseInt(videoList.get(i).getRate());
            Random random = new Random();
            int randomInt = random.nextInt(Math.max(totalRate, 1)) + 1;
            if (randomInt <= rateInt) {
                adPlatformVideoId = videoList.get(i).getAd_platform_id();
                break;
            } else {
                totalRate = totalRate - rateInt;
            }
        }
        new AdVideoManager().getVideoAd(mContext, StringUtils.notEmpty(adPlatformVideoId) ? adPlatformVideoId : "1", new AdVideoCallBack() {
            @Override
            public void onAdVideoClose() {
                // Type 1 doubles coins, 2 claims the red packet and 3 claims the exact packet with
                // the current taskName; any other value claims nothing. The show and click
                // callbacks are empty, so video ads report nothing here.
                if (type == 1) {
                    commonMultiple();
                } else if (type == 2) {
                    receiveRedPacket();//零钱红包java调用
                } else if (type == 3) {
                    receiveExactRedPacket(taskName);//神秘红包
                }
            }

            @Override
            public void onAdClick(String platform) {
            }

            @Override
            public void onAdShow(String platform) {
            }
        });
    }

    /**
     * Requests the doubled coin reward with the parameters saved by the last type 1 prize;
     * double_num is sent as a string.
     */
    private void commonMultiple() {
        ApiService apiService = RetrofitManager.getInstance().createService(ApiService.class);
        Observable<BaseResponse<CommonMultipleBean>> observable = apiService.commonMultiple(reward_doubling_id, reward_doubling_type, String.valueOf(double_num));
        RetrofitManager.getInstance().request(observable, new BaseObserver<BaseResponse<CommonMultipleBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommonMultipleBean> response) {
                CommonMultipleBean data = response.getData();
                // A null body or a missing coin dialog leaves the dialog unchanged.
                if (data != null) {
                    if (obtainCoinDialog != null) {
                        obtainCoinDialog.multipleComplete(String.valueOf(data.getAmount()), data.getBalance(), data.getBalance_rmb());
                    }
                }
            }

            // Errors get only the base observer's handling; the coin dialog is not told.
            @Override
            public void onError(NetErrorBean bean) {
                super.onError(bean);
            }
        });
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }

    public class interfaceJs {

        /**
         * Android 调用
         *
         * @param str 转盘停止的内容
         */
        @JavascriptInterface
        public void turntableStatus(String str) {
            // Bridge calls arrive off the main thread, so the dialog work is posted with
            // runOnUiThread.
            runOnUiThread(() -> showTurntableStatus(str));
        }

        private void showTurntableStatus(String str) {
            LogUtils.e("turntableStatus,str=" + str);
            // When jsonToBean returns null, nothing is shown.
            LuckyTurntableBean data = GsonUtils.jsonToBean(str, LuckyTurntableBean.class);
            if (data != null) {
                int type = data.getPrize_type();
                // Type 4 and any unknown type show nothing, so the wheel is not resumed for them.
                switch (type) {
                    case 1://广告金币
                        // The doubling parameters are saved before the dialog opens because the
                        // doubling click later reads them through commonMultiple.
                        reward_doubling_id = data.getReward_doubling_id();
                        reward_doubling_type = data.getReward_doubling_type();
                        double_num = data.getDouble_num();
                        obtainCoinDialog = ObtainCoinDialog.actionShow(getSupportFragmentManager(), "5", String.valueOf(data.getAmount()), String.valueOf(data.getBalance()), String.valueOf(data.getBalanceRmb()), data.getDouble_num(), false, "limit_type", new ObtainCoinDialog.OnObtainClickListener() {
                            @Override
                            public void onMultipleClick(String num, ObtainCoinDialog view) {
                                getVideoAdvert(1);//激励视频
                            }

                            @Override
                            public void onCloseClick() {
                                // Resumes the wheel only when auto mode is on; otherwise the page
                                // gets no call.
                                if (autoTurntableSwitch) {
                                    mWebView.loadUrl("javascript:luckDraw()");
                                }
                            }
                        });
                        break;
                    case 2://广告红包
                        // Unlike the dialog in unpack, this one is created with true, and its
                        // close resumes the wheel instead of calling getData().
                        redPacketDialog = RedPacketDialog.newInstance(getSupportFragmentManager(), true);
                        redPacketDialog.setRedPacketClickListener(new RedPacketDialog.OnRedPacketClickListener() {
                            @Override
                            public void onRedPacketOpenClick() {
                                getVideoAdvert(2);//激励视频
                            }

                            @Override
                            public void onRedPacketClose() {
                                if (autoTurntableSwitch) {
                                    mWebView.loadUrl("javascript:luckDraw()");
                                }
                            }
                        });
                        break;
                    case 3://零钱红包
                        // The gift box has no claim step; its close only resumes the wheel in auto
                        // mode.
                        GiftBoxDialog.newInstance(getSupportFragmentManager(), new GiftBoxDialog.OnGiftBoxCloseListener() {
                            @Override
                            public void onClose() {
                                if (autoTurntableSwitch) {
                                    mWebView.loadUrl("javascript:luckDraw()");
                                }
                            }
                        });
                        break;
                    case 4://没有
                        break;
                }
            }
        }


        /**
         * Android 调用
         * 转盘自动如果开着，转盘抽时候就统一调用javascript:luckDraw()
         *
         * @param str
         */
        @JavascriptInterface
        public void isCheckbed(String str) {
            // Only updates the flag, so it is not posted to the main thread; an empty or
            // unparseable string leaves the previous value.
            LogUtils.e("isCheckbed,str =  " + str);
            if (StringUtils.notEmpty(str)) {
                LuckTurntableStatusBean luckTurntableStatusBean = GsonUtils.jsonToBean(str, LuckTurntableStatusBean.class);
                if (luckTurntableStatusBean != null) {
                    autoTurntableSwitch = luckTurntableStatusBean.isCheck();//自动转盘开关
                }
            }
        }

        /**
         * Android 调用
         * 打开异形红包
         *
         * @param str
         */
        @JavascriptInterface
        public void Unpacking(String str) {
            // Posted to the main thread because it creates a dialog.
            runOnUiThread(() -> unpack(str));
        }

        private void unpack(String str) {
            LogUtils.e("Unpacking,str =" + str);
            // Removes every double quote, so a JSON string such as "\"daily\"" becomes daily.
            taskName = str.replaceAll("\"", "");//打开异形红包
            // Replaces redPacketDialog, so a later exact-packet reply updates this dialog.
            redPacketDialog = RedPacketDialog.newInstance(getSupportFragmentManager(), false);
            redPacketDialog.setRedPacketClickListener(new RedPacketDialog.OnRedPacketClickListener() {
                @Override
                public void onRedPacketOpenClick() {
                    getVideoAdvert(3);//激励视频
                }

                @Override
                public void onRedPacketClose() {
                    // Always calls getData() on close, whatever the auto switch says.
                    mWebView.loadUrl("javascript:getData()");
                }
            });
        }

        /**
         * Android 调用，仅记录日志
         *
         * @param str
         */
        @JavascriptInterface
        public void goAlert(String str) {
            LogUtils.e("goAlert,str =" + str);
        }
    }
}
