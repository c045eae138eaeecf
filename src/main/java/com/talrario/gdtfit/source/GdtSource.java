/*
 * An ad source that stores the app id from the game SDK's app info when initConfig runs and
 * reports a fixed source type name; getAppId returns null until initConfig has run.
 */
package com.talrario.gdtfit.source;

import android.app.Activity;

import com.cmcm.cmgame.CmGameAppInfo;
import com.cmcm.cmgame.adnew.source.AdSource;

/**
 * 优量汇广告源, 持有其 app id
 */
public class GdtSource implements AdSource {
    private String appId;

    @Override
    public void initConfig(Activity activity, CmGameAppInfo appInfo) {
        appId = appInfo.getGdtAdInfo().getAppId();
    }

    @Override
    public String getSourceType() {
        return "优量汇";
    }

    public String getAppId() {
        return appId;
    }
}
