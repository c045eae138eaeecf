package com.lanvatra.cdyl.base;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Turns on JavaScript and DOM storage for the pages' "wst" bridges, keeps links inside the
 * WebView, goes back inside the page before leaving, and follows the activity's lifecycle.
 */
public abstract class BaseWebViewActivity<P extends BasePresenter, M extends IBaseModel> extends BaseMvpActivity<P, M> {

    protected abstract WebView getWebView();

    @Override
    public void initView() {
        // initView runs after binding, so getWebView already returns the bound view.
        super.initView();
        WebView webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient loads links inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity and pauses before it, mirroring the lifecycle
        // order.
        getWebView().onResume();
    }

    @Override
    protected void onPause() {
        getWebView().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds the view fields getWebView returns.
        getWebView().destroy();
        super.onDestroy();
    }
}
