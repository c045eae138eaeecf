// Stand-in for the Meishu ad SDK (not served by any registry).
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoLoader {
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never reports onAdError in this stub, unlike the SDK when a load fails.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded(new RewardVideoAd(listener));
            listener.onVideoCached();
        });
    }
}
