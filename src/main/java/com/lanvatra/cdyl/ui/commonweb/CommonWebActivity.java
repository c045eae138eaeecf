/*
 * Shows a web page with pull to refresh, a progress bar, the page title, and an optional right
 * action bar button driven by URL parameters. Unless the type extra is 1, the login token is
 * appended before loading. The page can open an image chooser; its result returns through
 * onActivityResult to the stored ValueCallback. The page can also start downloads, which on
 * Android 8.0 and later first check the permission to install unknown apps and may detour through
 * settings, resuming in onActivityResult. Page scripts reach the activity through JsInterface,
 * exposed as wst.
 */
package com.lanvatra.cdyl.ui.commonweb;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseWebViewActivity;
import com.lanvatra.cdyl.bean.HelpInviteBean;
import com.lanvatra.cdyl.bean.ThirdSettingBean;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.DeviceManagerUtils;
import com.lanvatra.cdyl.util.DownloadUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.ToastUtils;
import com.lanvatra.cdyl.util.UrlUtil;
import com.lanvatra.cdyl.util.ViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Map;

public class CommonWebActivity extends BaseWebViewActivity<CommonWebPresenter, CommonWebModel> implements CommonWebContract.IView{

    public static final String TAG = "CommonWebActivity";
    /**
     * Request codes that let onActivityResult tell chooser results apart from the return from
     * install settings.
     */
    private static final int REQUEST_CODE_IMAGE_CHOOSER = 100;
    private static final int GET_UNKNOWN_APP_SOURCES = 10021;
    /**
     * URL and guessed file name of the latest download request, kept so the download can run after
     * the settings screen returns.
     */
    private String downloadUrl;
    private String downloadFileName;
    @BindView(R.id.tv_action_bar_right)
    TextView mTvActionBarRight;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSrl;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * The page's pending file request; onActivityResult completes it and then sets it to null.
     */
    private ValueCallback<Uri[]> mValueCallback;
    /**
     * Title from the intent; when present it takes priority over the page's own title.
     */
    private String mTitle;
    private int mType;//1:不追加token任何参数

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从安装权限设置页返回后继续下载
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            // Runs download with the stored URL, whatever the result code is.
            LogUtils.e("onActivityResult,download");
            download();
            return;
        }
        // With no pending file request, the result is not passed to the page.
        if (mValueCallback == null) {
            return;
        }
        // A cancelled chooser completes the request with null, so the page receives no files.
        if (resultCode != Activity.RESULT_OK) {
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
            return;
        }
        if (requestCode == REQUEST_CODE_IMAGE_CHOOSER) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                Uri[] results = null;
                // Multiple picks arrive as a clip list; when a single data URI is also present it
                // replaces the list, so the page receives a one-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                mValueCallback.onReceiveValue(results);
                mValueCallback = null;
            } else {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public boolean isStatusBarLightMode() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_common_web;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void initView() {
        super.initView();
        // Pull to refresh reloads the page; the refresh indicator stops when progress reaches 100.
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mWebView.reload();
            }
        });
        mWebView.addJavascriptInterface(new JsInterface(), "wst");
        // Returning false lets the WebView load every navigation itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Stores the request before the permission check, because the settings detour resumes
        // later from these fields.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            downloadUrl = url;
            // guessFileName builds a name from the Content-Disposition header, the MIME type and
            // the URL.
            downloadFileName = URLUtil.guessFileName(url,contentDisposition,mimetype);
            checkCanRequestInstall();
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and any pull refresh ends; other values show the bar at
                // that percentage. The null checks cover callbacks that arrive after unbind has
                // cleared the views.
                if (newProgress == 100) {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (mSrl != null) {
                        mSrl.finishRefresh();
                    }
                } else if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title applies only when no title extra was given.
                if (StringUtils.isEmpty(mTitle) && StringUtils.notEmpty(title)) {
                    setActionBarTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the callback for onActivityResult; returning true tells the WebView this
                // activity handles the chooser.
                mValueCallback = filePathCallback;
                createImageChooser();
                return true;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when type is absent, which takes the token path in loadUrl.
            mType = getIntent().getExtras().getInt("type");
            mTitle = getIntent().getExtras().getString("title");
            String url = getIntent().getExtras().getString("url");
            if (StringUtils.notEmpty(mTitle)) {
                setActionBarTitle(mTitle);
            }
            // An empty URL loads nothing.
            if (StringUtils.notEmpty(url)) {
                loadUrl(mWebView, url);
            }
        }
    }

    private void loadUrl(final WebView webView, final String url) {

        // Parameters are read from the URL as passed, before any token is added.
        UrlUtil.UrlEntity urlEntity = UrlUtil.parse(url);
        Map<String, String> params = urlEntity.params;
        LogUtils.d(TAG, urlEntity.toString());
        // Type 1 loads the URL unchanged; other types add the token the same way
        // ChargeGameActivity.loadUrl does.
        if (mType == 1) {
            LogUtils.d(TAG, "url=" + url);
            webView.loadUrl(url);
        } else {
            String webViewUrl = StringUtils.getWebViewUrl(url);
            String webViewUrlToken = "";
            if (!webViewUrl.contains("?token=") && !webViewUrl.contains("&token=")) {
                webViewUrlToken = (webViewUrl.contains("?") ? "&token=" : "?token=") + LoginUtils.getToken();
            }
            LogUtils.d(TAG, "webViewUrl=" + webViewUrl);
            webViewUrl = webViewUrl.concat(webViewUrlToken);
            webView.loadUrl(webViewUrl);
        }
        // rightTitle shows and labels the right button. When rightUrl is present, a tap passes it
        // to ActivityManagers.startCommonWeb; otherwise the click listener is removed.
        if (params != null) {
            String rightTitle = params.get("rightTitle");
            String rightUrl = params.get("rightUrl");
            ViewUtils.setIsVisible(mTvActionBarRight, StringUtils.notEmpty(rightTitle));
            mTvActionBarRight.setText(StringUtils.notEmpty(rightTitle) ? rightTitle : "");
            mTvActionBarRight.setOnClickListener(StringUtils.notEmpty(rightUrl) ? view -> ActivityManagers.startCommonWeb(mContext, rightUrl) : null);
        }

    }

    private void createImageChooser() {
        // Asks for openable image content; the chooser result returns under
        // REQUEST_CODE_IMAGE_CHOOSER.
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(pickIntent, "请选择"), REQUEST_CODE_IMAGE_CHOOSER);
    }

    private void checkCanRequestInstall() {

        // Before Android 8.0 the download starts directly. From 8.0 the app must be allowed to
        // request package installs, or the user is sent to settings first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mContext.getPackageManager().canRequestPackageInstalls()) {
                download();
            } else {
                startInstallPermissionSettingActivity();
            }
        }else {
            download();
        }
    }
    private void download(){
        // The download is handed to a new DownloadUtils, and no reference to it is kept.
        new DownloadUtils(mContext,downloadUrl,downloadFileName);
    }

    /**
     * 开启安装未知来源应用权限设置界面
     */
    public void startInstallPermissionSettingActivity() {
        Intent intent = new Intent();
        // The package: URI points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + getPackageName()));
        //8.0及以上
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        } else{
            intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        }
        // The result returns under GET_UNKNOWN_APP_SOURCES, where onActivityResult resumes the
        // download.
        startActivityForResult(intent,GET_UNKNOWN_APP_SOURCES);
        ToastUtils.showToast(mContext,"请开启未知应用安装权限");
    }

    @Override
    public void onGetThirdIndexSetting(boolean success, ThirdSettingBean thirdSettingBean) {

    }

    @Override
    public void onGetInviteUrl(boolean success, HelpInviteBean helpInviteBean) {
    }

    /**
     * Bridge methods run on the WebView's background thread; inviteHelp posts to the UI thread
     * because it shows a dialog.
     */
    public class JsInterface {
        @JavascriptInterface
        public void goBack(Object obj) {
            finish();
        }

        @JavascriptInterface
        public void inviteHelp(String content) {
            runOnUiThread(() -> InviteDialogFragment.actionShow(getSupportFragmentManager(), content));
        }

        @JavascriptInterface
        public void shareRecord(String id, String pid, String state){
            LogUtils.e("id="+id);
            // Opens the coupon list for the given id.
            ActivityManagers.startCouponList(mContext, id);
        }

        @JavascriptInterface
        public void withdrawSuccess(){
            LogUtils.e("withdrawSuccess");
            // Posts a MessageEvent with code 107 to EventBus subscribers.
            EventBusUtils.post(new MessageEvent(107));
        }

    }
}
