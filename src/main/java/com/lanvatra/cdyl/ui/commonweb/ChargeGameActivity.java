/*
 * Hosts a web page that asks for coin rewards through a JavaScript bridge named wst, shows a
 * reward dialog, plays a rewarded video and claims the coins from the server. The page calls
 * receiveCoin with JSON, which opens ObtainCoinDialog. Choosing the multiple option stores the
 * amount and plays a video, and closing that video sends chargingReceive through
 * ChargeGamePresenter. The reply comes back in onChargingReceive, which marks the claim, keeps the
 * reply as JSON and updates the dialog; closing the dialog then hands that JSON to the page's
 * _renderHTML function. The page's unluckVideo call plays a video through mHandler with no claim
 * afterward.
 */
package com.lanvatra.cdyl.ui.commonweb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseWebViewActivity;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.ChargingGameReceiveBean;
import com.lanvatra.cdyl.bean.ChargingReceiveData;
import com.lanvatra.cdyl.dialog.ObtainCoinDialog;
import com.lanvatra.cdyl.util.GsonUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.UrlUtil;

import java.util.List;
import java.util.Random;

public class ChargeGameActivity extends BaseWebViewActivity<ChargeGamePresenter, ChargeGameModel> implements ChargeGameContract.IView{
    @BindView(R.id.wv_active)
    WebView mWebView;
    /**
     * Amount reported by the dialog's multiple click; it is sent to the server once the video
     * closes.
     */
    private String gameAmount;
    /**
     * Set together with isChargingReceive on a successful claim, and read when the dialog closes
     * to pass the reply back to the page.
     */
    private String receiveData;
    private boolean isChargingReceive;
    private ObtainCoinDialog obtainCoinDialog;
    /**
     * Platform id from the weighted draw. It persists across draws, so a draw that picks nothing
     * reuses the previous id, or "1" when no id was ever picked.
     */
    private String adPlatformVideoId;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Every message, whatever its contents, plays a type 1 video, which claims no coins on close.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            getVideoAdvert(1);
            super.handleMessage(msg);
        }
    };

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initView() {
        super.initView();
        // The loading dialog stays up until the chrome client reports progress 100.
        showLoadingDialog();
        // Exposes interfaceJs to page scripts as the global object wst.
        mWebView.addJavascriptInterface(new interfaceJs(), "wst");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without extras nothing is loaded; key_url goes through loadUrl, which adds the login
        // token.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("key_url");
            loadUrl(mWebView, url);//加载url
        }
    }

    /**
     * 领取永动机金币
     * @param amount
     */
    private void chargingReceive(String amount){
        // Ignored when no presenter is attached; the result arrives later in onChargingReceive.
        if(mPresenter != null)
            mPresenter.chargingReceive(amount);
    }

    /**
     * 领取永动机金币回调
     * @param success
     * @param chargingGameReceiveBean
     */
    @Override
    public void onChargingReceive(boolean success, ChargingGameReceiveBean chargingGameReceiveBean) {
        // A failure, which the presenter also reports for a reply without data, leaves all state
        // unchanged.
        if(success){
            isChargingReceive = true;
            // Kept as JSON so onCloseClick can embed it in the _renderHTML call.
            receiveData = GsonUtils.obj2Json(chargingGameReceiveBean);
            // Null until a receiveCoin call has opened a dialog.
            if(obtainCoinDialog != null)
                obtainCoinDialog.receiveComplete(gameAmount);
        }
    }

    /**
     * 按权重随机选择平台并播放激励视频
     * @param type 为0时，视频关闭后领取金币
     */
    private void getVideoAdvert(int type){
        // Each cached rate is a string that must parse as an int, otherwise parseInt throws
        // NumberFormatException.
        List<AdvertRateBean.RateBean> videoListCache = SpUtils.getDataList(mContext, "key_video_list", AdvertRateBean.RateBean.class);
        int randomTotalRate = 0;
        for (int i = 0; i < videoListCache.size(); i++) {
            int rate = Integer.parseInt(videoListCache.get(i).getRate());
            randomTotalRate += rate;
        }
        // Weighted pick: draw from 1 to the remaining total, take the item when the draw is at
        // most its rate, otherwise remove its rate from the total. With rates 30 and 70, the first
        // draw in 1..100 picks the first item 30% of the time; otherwise the total becomes 70, and
        // a draw in 1..70 always picks the second.
        for (int i = 0; i < videoListCache.size(); i++) {
            int rate = Integer.parseInt(videoListCache.get(i).getRate());
            // Math.max keeps nextInt's bound positive when the rates sum to zero; the draw is then
            // 1, so no item with rate 0 is picked.
            int randomValue = new Random().nextInt(Math.max(randomTotalRate, 1)) + 1;
            if (randomValue <= rate) {
                adPlatformVideoId = videoListCache.get(i).getAd_platform_id();
                break;
            }
            randomTotalRate -= rate;
        }
        new AdVideoManager().getVideoAd(mContext, StringUtils.notEmpty(adPlatformVideoId) ? adPlatformVideoId : "1",new AdVideoCallBack() {
            @Override
            public void onAdShow(String platform) {
                // Show and click reports pass the same fixed codes except the last two flags,
                // which are swapped.
                AdReportUtil.adReport(mContext, "1", "7", platform, "1", "0");
            }

            @Override
            public void onAdClick(String platform) {
                AdReportUtil.adReport(mContext, "1", "7", platform, "0", "1");
            }
            @Override
            public void onAdVideoClose() {
                // Only type 0, from the dialog's multiple click, claims coins after the video
                // closes; type 1 from unluckVideo only plays the video.
                if(type == 0){
                    chargingReceive(gameAmount);
                }
            }
        });
    }


    private void loadUrl(WebView webView, String url) {

        // Logs the parsed URL only; loading uses the result of StringUtils.getWebViewUrl.
        LogUtils.d(UrlUtil.parse(url).toString());
            String webViewUrl = StringUtils.getWebViewUrl(url);
            String webViewUrlToken = "";
            // Adds the login token unless a token parameter is already present: page?a=1 becomes
            // page?a=1&token=T, and page becomes page?token=T.
            if (!webViewUrl.contains("?token=") && !webViewUrl.contains("&token=")) {
                webViewUrlToken = (webViewUrl.contains("?") ? "&token=" : "?token=") + LoginUtils.getToken();
            }
            LogUtils.d("webViewUrl=" + webViewUrl);
            webViewUrl = webViewUrl.concat(webViewUrlToken);
            webView.loadUrl(webViewUrl);
    }

    /**
     * Bridge methods run on the WebView's background thread, not the UI thread, so UI work is
     * posted through runOnUiThread or mHandler.
     */
    public class interfaceJs{
        @JavascriptInterface
        public void receiveCoin(String str){
            runOnUiThread(() -> showReceiveCoin(str));
        }

        private void showReceiveCoin(String str){
            LogUtils.e("receiveCoin,str="+str);
            // When the parsed result is null, no dialog is shown.
            ChargingReceiveData data = GsonUtils.jsonToBean(str, ChargingReceiveData.class);
            if(data != null){
                // Replaces any earlier dialog reference; the listener ties this dialog to the
                // video and claim flow.
                obtainCoinDialog = ObtainCoinDialog.actionShow(getSupportFragmentManager(), "7", String.valueOf(data.getAmount()), data.getUserCoin(), data.getRmb(), 0, false, "limit_type", new ObtainCoinDialog.OnObtainClickListener() {
                    @Override
                    public void onMultipleClick(String gameAmount, ObtainCoinDialog dialog) {
                        // The amount is stored before the video plays so that the close callback
                        // can send it.
                        ChargeGameActivity.this.gameAmount = gameAmount;
                        getVideoAdvert(0);
                    }

                    @Override
                    public void onCloseClick() {
                        // Hands the server reply to the page only after a successful claim; the
                        // JSON is placed inside single quotes in a javascript: URL.
                        if(isChargingReceive && receiveData != null){
                            mWebView.loadUrl("javascript:_renderHTML('"+receiveData+"')");//调用H5方法
                        }
                    }

                });
            }
        }
        @JavascriptInterface
        public void unluckVideo(){
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_charge_game;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }
}
