// Stand-in for the Pangle ad SDK (not served by any registry).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static void init(Context context) {
        Log.i("TTAdSdk", "init (stand-in, nothing to start)");
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
