/*
 * Loader that never requests an ad: doLoadSelf hands over to the next loader at once. Its
 * reporting and log overrides are no-ops, so a skipped entry sends no reports or error details and
 * writes no missing-id log.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.source.AdSource;

/**
 * 占位 AdLoader, 忽略该配置的广告, 直接加载下一个
 */
public class EmptyAdLoader extends BaseAdLoader {

    public EmptyAdLoader(@NonNull Activity activity, @NonNull AdConfig adConfig, AdSource adSource,
            @Nullable IAdLoadListener listener, @Nullable AdParams adParams) {
        super(activity, adConfig, adSource, listener, adParams);
    }

    @Override
    protected void doLoadSelf() {
        // When this is the last loader, the caller's listener gets the all-failed callback from
        // loadNext.
        loadNext();
    }

    @Override
    protected String getAdSourceName() {
        return "empty";
    }

    @Override
    protected boolean needLoadWhenError() {
        // Returning false stops the base load() from logging a missing ad id for this placeholder.
        return false;
    }

    /**
     * Empty override, so onAdFailed in the base proxy sends no unfilled-ad report for this loader.
     */
    @Override
    protected void report(byte adAction) {
        //do nothing
    }

    @Override
    protected void reportErrorDetail(String adSourceName, int errCode, String errMsg) {
        //do nothing
    }
}
