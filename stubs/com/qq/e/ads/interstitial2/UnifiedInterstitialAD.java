// Stand-in for the GDT ad SDK (not served by any registry).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A destroyed ad answers nothing
            if (destroyed) {
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    /**
     * Nothing is displayed in this stub and onADClosed never fires, unlike the SDK.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
