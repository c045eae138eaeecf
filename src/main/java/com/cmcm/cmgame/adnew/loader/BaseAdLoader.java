/*
 * Base of the loader chain: each loader holds one ad config and a link to the next loader. load()
 * skips straight to the next loader when the ad id is empty, and otherwise calls the subclass's
 * doLoadSelf. Results come back through the adListener proxy: onAdLoaded marks this loader as
 * succeeded and forwards the results, while onAdFailed moves on to the next loader and reports.
 * When the last loader fails, the caller's listener receives one onAdFailed on the UI thread.
 * destroy() runs down the rest of the chain and stops any further move forward.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.MainThreadUtils;

import java.util.List;

/**
 * 广告加载基类
 */
public abstract class BaseAdLoader {
    protected static final String TAG = "gamesdk_AdLoader";
    protected Activity activity;
    protected Context applicationContext;
    protected AdParams adParams;

    protected String adId;
    protected String adType;
    protected AdSource adSource;
    /**
     * Wraps the caller's listener; the failures reported through it are what move the chain to the
     * next loader.
     */
    protected AdListenerProxy adListener;
    protected AdConfig adConfig;

    private BaseAdLoader mNextLoader;
    private boolean mLoadSucceed; //记录是否判定加载成功,父类接口回调时设置
    /**
     * Set only by destroy and read only in loadNext.
     */
    private boolean mIsDestroy;

    public BaseAdLoader(@NonNull Activity activity, @NonNull AdConfig adConfig,
            AdSource adSource, @Nullable IAdLoadListener listener, @Nullable AdParams adParams) {
        this.activity = activity;
        // The application context is kept separately because destroy clears activity.
        this.applicationContext = activity.getApplication();
        this.adListener = new AdListenerProxy(listener);
        this.adParams = adParams;
        this.adSource = adSource;
        this.adId = adConfig.getAdId();
        this.adType = adConfig.getAdType();
        this.adConfig = adConfig;
    }

    public void setNextLoader(BaseAdLoader nextLoader) {
        mNextLoader = nextLoader;
    }

    public void load() {
        // The next loader starts before the log line; subclasses that return false from
        // needLoadWhenError skip quietly.
        if (TextUtils.isEmpty(adId)) {
            loadNext(); //直接加载下一个
            if (needLoadWhenError()) {
                logWithAdParams("load - 广告id 未设置 ");
            }
            return;
        }
        doLoadSelf();
    }

    protected void loadNext() {
        // After destroy, neither the next loader nor the final failure callback runs.
        if (mIsDestroy) {
            return;
        }
        if (mNextLoader != null) {
            mNextLoader.load();
        } else {
            //全部加载失败
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null && adListener.mAdListener != null) {
                        adListener.mAdListener
                                .onAdFailed("loadNext", 0, "所有广告都加载失败了");
                    }
                }
            });

        }
    }

    protected abstract void doLoadSelf();

    protected abstract String getAdSourceName();

    protected boolean needLoadWhenError() {
        return true;
    }

    /**
     * Recursion clears the whole tail from this loader on; adListener is left in place.
     */
    public void destroy() {
        mIsDestroy = true;
        activity = null;
        if (mNextLoader != null) {
            mNextLoader.destroy();
        }
        mNextLoader = null;
        adParams = null;
    }

    /**
     * Returns the first loader in chain order that reported success; if A failed and B loaded,
     * calling it on A returns B, and null if none succeeded.
     */
    public BaseAdLoader getSucceedLoader() {
        if (mLoadSucceed) {
            return this;
        }
        if (mNextLoader != null) {
            return mNextLoader.getSucceedLoader();
        }
        return null;
    }


    protected void logWithAdParams(String message) {
        GameLog.d(TAG,
                String.format("%s, %s, %s, 广告类型：%s, adId:%s,", message, getPageType(), getSourceType(),
                        adType, adId));
    }

    protected int getLoadAdCount() {
        // Falls back to 1, the same value as the AdParams default, when no params were given or
        // after destroy cleared them.
        return adParams != null ? adParams.getLoadAdCount() : 1;
    }

    protected void reportErrorDetail(String adSourceName, int errCode, String errMsg) {
        ErrorReporter.report(adSourceName + "-" + getPageType(), errCode, errMsg);
    }

    /**
     * The private helpers below call this with fixed action codes for show, click and a load that
     * returned no ad.
     */
    protected void report(byte adAction) {
        new gamemoneysdk_sdk_ad_action().
                doReportEx(getGameName(),
                        adId,
                        "",
                        adAction,
                        getPageType(),
                        getGameName(),
                        adType,
                        getAdSourceName());
    }

    protected void exposedActon(int action) {
        GameAdUtils.onAdAction(getCurGameId(), getExposeAction(), action, getSourceType());
    }

    protected String getSourceType() {
        return adSource != null ? adSource.getSourceType() : null;
    }

    private String getCurGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    private String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }

    private int getExposeAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }

    private String getGameName() {
        return this.adParams != null ? this.adParams.getGameName() : "";
    }


    private void reportShow() {
        report((byte) 1);
    }

    private void reportClick() {
        report((byte) 2);
    }

    /**
     * 广告被执行了加载，但最终没有拿到广告
     */
    private void reportUnGetAd() {
        report((byte) 21);
    }

    public class AdListenerProxy implements IAdLoadListener {
        IAdLoadListener mAdListener;

        AdListenerProxy(IAdLoadListener adListener) {
            this.mAdListener = adListener;
        }

        @Override
        public void onAdLoaded(List<AbstractAdResult<?>> adResults) {
            // Success is recorded before forwarding, so getSucceedLoader sees it even if the
            // caller's listener throws; such exceptions are caught here.
            mLoadSucceed = true;
            try {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(adResults);
                }
            } catch (Exception ignored) {
                //ignored
            }
        }

        @Override
        public void onAdFailed(String adId, int errCode, String errMsg) {
            // The next loader starts before reporting; the first argument is passed on as the
            // source-name part of the error key.
            loadNext();
            reportUnGetAd();
            reportErrorDetail(adId, errCode, errMsg);
        }
    }

}
