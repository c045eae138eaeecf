/*
 * An AdSource whose initConfig does nothing and whose source type is "empty".
 */
package com.cmcm.cmgame.adnew.source;

import android.app.Activity;

import com.cmcm.cmgame.CmGameAppInfo;

/**
 * 空广告源, 其配置被忽略
 */
public class EmptyAdSource implements AdSource {
    @Override
    public void initConfig(Activity activity, CmGameAppInfo appInfo) {
    }

    @Override
    public String getSourceType() {
        return "empty";
    }
}
