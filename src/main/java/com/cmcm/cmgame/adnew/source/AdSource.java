/*
 * One ad network: set up with the app info, and named by getSourceType.
 */
package com.cmcm.cmgame.adnew.source;

import android.app.Activity;

import com.cmcm.cmgame.CmGameAppInfo;

/**
 * 一个广告源(穿山甲、优量汇...)
 */
public interface AdSource {
    void initConfig(Activity activity, CmGameAppInfo appInfo);

    String getSourceType();
}
