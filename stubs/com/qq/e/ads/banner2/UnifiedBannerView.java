// Stand-in for the GDT ad SDK (not served by any registry).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class UnifiedBannerView extends TextView {
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setText("广告");
        setGravity(Gravity.CENTER);
        setPadding(0, 60, 0, 60);
        setBackgroundColor(Color.LTGRAY);
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener);
    }

    /**
     * Ignored in this stub, so the banner never rotates as the SDK's does.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * Always succeeds; onNoAD never fires in this stub, unlike the SDK.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(listener::onADReceive);
    }

    public void destroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            new Handler(Looper.getMainLooper()).post(listener::onADExposure);
        }
    }
}
