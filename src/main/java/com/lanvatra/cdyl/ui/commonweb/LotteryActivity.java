/*
 * Hosts a lottery web page in a WebView and bridges it to native ads, dialogs and the
 * lottery-count API. initView shows a loading dialog until the page finishes, registers the
 * JavaScript bridge as "wst", and adds a scroll listener that fades the action bar in. initData
 * fetches ad weights and loads the intent's "key_url" with a token appended. Page calls show
 * result dialogs, open other screens or start a rewarded video. getVideoAdvert picks an ad
 * platform by weight; when the video closes, it either calls back into the page or requests
 * lottery turns, and receiveType ties that request to the refresh in onReceiveLotteryNum.
 */
package com.lanvatra.cdyl.ui.commonweb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseWebViewActivity;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.LotteryRewardBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ReceiveLotteryBean;
import com.lanvatra.cdyl.dialog.LotteryDialog;
import com.lanvatra.cdyl.dialog.LotteryGiftBoxDialog;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.GsonUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.UrlUtil;
import com.lanvatra.cdyl.widget.CustomWebView;

import java.util.List;
import java.util.Random;

/**
 * 活动主界面
 */
public class LotteryActivity extends BaseWebViewActivity<LotteryPresenter, LotteryModel> implements LotteryContract.IView, CustomWebView.ScrollViewListener {

    @BindView(R.id.wv_active)
    CustomWebView mWebView;
    @BindView(R.id.actionBar)
    RelativeLayout actionBar;
    @BindView(R.id.view_status_bar)
    View statusBar;
    @BindView(R.id.tv_action_bar_title)
    TextView tvTitle;

    /**
     * Records which video flow asked for lottery turns, 2 or 3; it is set just before
     * receiveLottery and read in onReceiveLotteryNum to pick the page refresh.
     */
    private int receiveType;
    private String rewardFragmentNum;
    /**
     * Last platform id chosen by getVideoAdvert; it is kept across calls, so a draw that picks
     * nothing reuses the previous choice.
     */
    private String adPlatformVideoId;

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lottery;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        showLoadingDialog();
        setActionBarTitle("抽华为P40");
        mWebView.addJavascriptInterface(new interfaceJs(), "wst");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog opened above is hidden only when progress reaches 100.
                if (newProgress == 100) {
                    hideLoadingDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mWebView.setScrollViewListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Ad weights are requested before the page loads so they can be stored for getVideoAdvert;
        // the page itself loads only when the intent has extras.
        getAdvertRate();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String stringUrl = bundle.getString("key_url");
            loadUrl(mWebView, stringUrl);
        }
    }

    /**
     * The presenter may be null, in which case nothing is requested and onReceiveLotteryNum never
     * runs.
     */
    private void receiveLottery() {
        if (mPresenter != null) {
            mPresenter.receiveLotteryNum("video_reward_times");
        }
    }

    // 活动js接口
    public class interfaceJs {
        // 领取卡片
        @JavascriptInterface
        public void receiveCard() {
            // 抽游戏次数 抽奖次数＜允许范围 抽奖按钮点击
            LogUtils.e("receiveCard");
            // WebView calls bridge methods off the main thread, so UI work is posted with
            // runOnUiThread; type 1 means that when the video closes, the page's goDraw() runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getVideoAdvert(1);
                }
            });
        }

        // 弹窗提示
        @JavascriptInterface
        public void goAlert(String s) {
            runOnUiThread(() -> showAlert(s));
        }

        /**
         * A null parse result shows nothing, and prize_type must not be null, since a String
         * switch on null throws. Type "3" deliberately shows nothing.
         */
        private void showAlert(String s) {
            LogUtils.e("goAlert,str=" + s);
            LotteryRewardBean lotteryRewardBean = GsonUtils.jsonToBean(s, LotteryRewardBean.class);
            if (lotteryRewardBean != null) {
                String prize_type = lotteryRewardBean.getPrize_type();
                switch (prize_type) {
                    case "3":
                        break;
                    case "2":
                        // Opening the gift box plays a video with type 4, after which the page's
                        // getData() reloads.
                        LotteryGiftBoxDialog.newInstance(getSupportFragmentManager(), new LotteryGiftBoxDialog.OnLotteryGiftOpenListener() {
                            @Override
                            public void onBoxOpen() {
                                getVideoAdvert(4);
                            }
                        });
                        break;
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        // Types "4" to "7" share one dialog showing owned and total fragments.
                        // Closing it refreshes the page with getData(); continuing plays a video
                        // with type 3, which requests more turns and then calls getData('1').
                        LotteryDialog.actionShow(getSupportFragmentManager(), prize_type, lotteryRewardBean.getMy_gift_fragment(), lotteryRewardBean.getTotal_gift_fragment(), new LotteryDialog.OnContinueClickListener() {
                            @Override
                            public void onCloseClick() {
                                mWebView.loadUrl("javascript:getData()");
                            }

                            @Override
                            public void onContinueClick() {
                                getVideoAdvert(3);
                            }
                        });
                        break;
                    case "8":
                        // Same buttons and follow-up as above, but shown in the no-reward variant
                        // of the dialog.
                        LotteryDialog.actionShowNoReward(getSupportFragmentManager(), "noReward", lotteryRewardBean.getMy_gift_fragment(), lotteryRewardBean.getTotal_gift_fragment(), new LotteryDialog.OnContinueClickListener() {

                            @Override
                            public void onCloseClick() {
                                mWebView.loadUrl("javascript:getData()");
                            }

                            @Override
                            public void onContinueClick() {
                                getVideoAdvert(3);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }

        // 原生跳转
        @JavascriptInterface
        public void forAndroid(String s) {
            LogUtils.e("forAndroid,str =" + s);
            /**
             1)首页 type:1

             2)活动 type :2

             3)我的 type：3

             4)关闭 type :4

             s=
             {"type":1,
             "url":""
             }

             */
            LotteryRewardBean bean = GsonUtils.jsonToBean(s, LotteryRewardBean.class);
            // Type 1 opens the lucky turntable page, 2 and 3 open CommonFragmentActivity screens,
            // and 4 closes this activity; other values and unparsable JSON are ignored. Unlike the
            // other bridge methods, this one does not post to the UI thread.
            if (bean != null) {
                int type = bean.getType();
                switch (type) {
                    case 1:
                        ActivityManagers.startLuckyTurntable(mContext, "http://api.example:443/webview/bigroate.html");
                        break;
                    case 2:
                        CommonFragmentActivity.startActivity(mContext, CommonFragmentActivity.SCRATCH);
                        break;
                    case 3:
                        CommonFragmentActivity.startActivity(mContext, CommonFragmentActivity.IDIOM);
                        break;
                    case 4:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }

        // 看视频广告领取抽奖次数
        @JavascriptInterface
        public void goWatchAd() {
            LogUtils.e("goWatchAd");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Type 2 plays a video to earn turns; after it closes, receiveType 2 leads to
                    // a plain getData() refresh.
                    getVideoAdvert(2);

                }
            });
        }

    }

    @Override
    public void onReceiveLotteryNum(boolean success, ReceiveLotteryBean bean) {
        // Only a successful request refreshes the page: receiveType 3 passes '1' to getData, 2
        // passes nothing, and any other value does nothing.
        if (success) {
            if (receiveType == 2) {
                mWebView.loadUrl("javascript:getData()");
            } else if (receiveType == 3) {
                mWebView.loadUrl("javascript:getData('1')");
            }

        }
    }

    /**
     * t is the vertical scroll offset, and alpha grows linearly from 0 at the top to 255 once t
     * reaches the action bar height. With a 200 px bar and t = 50, scale is 0.25, alpha 63.75
     * truncates to 63, and the title alpha is 0.25.
     */
    @Override
    public void onScrollChanged(CustomWebView webView, int l, int t, int oldl, int oldt) {
        // 滑动渐变
        if (t <= 0) {
            actionBar.setBackgroundColor(Color.argb(0, 0x6F, 0x71, 0xF2));
            statusBar.setBackgroundColor(Color.argb(0, 0x6F, 0x71, 0xF2));
            tvTitle.setAlpha(0);
        } else if (t <= actionBar.getHeight()) {
            float scale = (float) t / actionBar.getHeight();
            float alpha = (255 * scale);
            actionBar.setBackgroundColor(Color.argb((int) alpha, 0x6F, 0x71, 0xF2));
            statusBar.setBackgroundColor(Color.argb((int) alpha, 0x6F, 0x71, 0xF2));
            tvTitle.setAlpha(scale);
        } else {
            actionBar.setBackgroundColor(Color.argb(255, 0x6F, 0x71, 0xF2));
            statusBar.setBackgroundColor(Color.argb(255, 0x6F, 0x71, 0xF2));
            tvTitle.setAlpha(1);
        }
    }

    /**
     * Normalizes the URL, then appends token=<login token> unless a token parameter is already
     * present, using '&' if the URL has a '?'. For example, "page.html" becomes
     * "page.html?token=T" and "page.html?a=1" becomes "page.html?a=1&token=T". The debug log shows
     * the URL before the token is added.
     */
    private void loadUrl(WebView webView, String stringUrl) {
        LogUtils.d(UrlUtil.parse(stringUrl).toString());
        String newUrl = StringUtils.getWebViewUrl(stringUrl);
        //为url添加token
        String resultUrl = newUrl;
        if (!newUrl.contains("?token=") && !newUrl.contains("&token=")){
            if (newUrl.contains("?")) {
                resultUrl = resultUrl + "&" + "token" + "=" + LoginUtils.getToken();
            } else {
                resultUrl = resultUrl + "?" + "token" + "=" + LoginUtils.getToken();
            }
        }
        LogUtils.d("webViewUrl=" + newUrl);
        webView.loadUrl(resultUrl);
    }

    /**
     * Fetches video and feed ad weights and stores them under "key_video_list" and
     * "key_feed_list"; a failed request leaves whatever was stored before.
     */
    private void getAdvertRate() {
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Advert.class).getAdvertRate(), new BaseObserver<BaseResponse<AdvertRateBean>>() {
            @Override
            public void onSuccess(BaseResponse<AdvertRateBean> bean) {
                AdvertRateBean data = bean.getData();
                LotteryActivity.this.onGetAdvertRate(data != null, data);
            }

            @Override
            public void onError(NetErrorBean errBean) {
                super.onError(errBean);
                LotteryActivity.this.onGetAdvertRate(false, null);
            }
        });
    }

    private void onGetAdvertRate(boolean success, AdvertRateBean advertRatBean) {
        if (success) {
            List<AdvertRateBean.RateBean> videoList = advertRatBean.getVideo();
            List<AdvertRateBean.RateBean> feedList = advertRatBean.getFeed();

            SpUtils.setDataList(mContext, "key_video_list", videoList);
            SpUtils.setDataList(mContext, "key_feed_list", feedList);
        }
    }

    /**
     * Reads the stored weights, draws a platform and plays its video. On close it continues the
     * flow named by type: 1 draws, 2 and 3 request turns with the matching receiveType, and 4
     * refreshes the page.
     */
    private void getVideoAdvert(int type) {
        List<AdvertRateBean.RateBean> videoList = SpUtils.getDataList(mContext, "key_video_list", AdvertRateBean.RateBean.class);
        // 获取视频广告
        int sum = 0;
        // Each rate must be a numeric string, since Integer.parseInt throws on anything else.
        for (int i = 0; i < videoList.size(); i++) {
            String rate = videoList.get(i).getRate();
            sum = sum + Integer.parseInt(rate);
        }

        // 按权重随机选出广告平台
        for (int i = 0; i < videoList.size(); i++) {
            String rate = videoList.get(i).getRate();
            int rateInt = Integer.parseInt(rate);
            Random random = new Random();
            int randomValue = random.nextInt(Math.max(sum, 1)) + 1;
            if (randomValue <= rateInt) {
                adPlatformVideoId = videoList.get(i).getAd_platform_id();
                break;
            } else {
                sum = sum - rateInt;
            }
        }

        AdVideoManager adVideoManager = new AdVideoManager();
        // Platform id "1" is used when no id has been chosen yet or the chosen one is empty.
        adVideoManager.getVideoAd(mContext, StringUtils.notEmpty(adPlatformVideoId) ? adPlatformVideoId : "1", new AdVideoCallBack() {

            @Override
            public void onAdShow(String platform) {
                AdReportUtil.adReport(mContext, "1", "6", platform, "1", "0");
            }

            @Override
            public void onAdClick(String platform) {
                AdReportUtil.adReport(mContext, "1", "6", platform, "0", "1");
            }

            @Override
            public void onAdVideoClose() {
                if (type == 1) {
                    mWebView.loadUrl("javascript:goDraw()");
                } else if (type == 2) {
                    receiveType = 2;
                    receiveLottery();
                }else if (type == 4) {
                    mWebView.loadUrl("javascript:getData()");
                }else if (type == 3) {
                    receiveType = 3;
                    receiveLottery();
                }

            }

        });
    }
}
