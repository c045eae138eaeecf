// Stand-in for the GDT ad SDK (not served by any registry).
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private final Context context;
    private final SplashADListener listener;

    /**
     * skipView, posId and fetchDelay are ignored in this stub.
     */
    public SplashAD(Context context, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows a placeholder in the container for 3 seconds, then reports the dismissal.
     */
    public void fetchAndShowIn(ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            TextView view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            // There is a single tick in this stub, where the SDK counts down with repeated ticks.
            listener.onADTick(3000);
            handler.postDelayed(listener::onADDismissed, 3000);
        });
    }
}
