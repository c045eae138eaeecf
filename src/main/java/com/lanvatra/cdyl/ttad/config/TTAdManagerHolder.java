/*
 * Static pass-throughs to TTAdSdk: init starts the SDK with a context and get returns its ad
 * manager.
 */
package com.lanvatra.cdyl.ttad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 初始化，并提供 TTAdManager
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context);
    }
}
