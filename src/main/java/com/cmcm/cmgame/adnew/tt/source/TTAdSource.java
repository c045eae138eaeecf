/*
 * The TT ad source: initConfig does no setup, and getSourceType returns the same source string
 * that TemplateConfigProvider puts in its first config.
 */
package com.cmcm.cmgame.adnew.tt.source;

import android.app.Activity;

import com.cmcm.cmgame.CmGameAppInfo;
import com.cmcm.cmgame.adnew.source.AdSource;

/**
 * 穿山甲广告源
 */
public class TTAdSource implements AdSource {
    @Override
    public void initConfig(Activity activity, CmGameAppInfo appInfo) {
    }

    @Override
    public String getSourceType() {
        return "穿山甲";
    }
}
