// Stand-in for the Meishu ad SDK (not served by any registry).
package com.meishu.sdk.core.ad.reward;

import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.loader.InteractionListener;

public class RewardVideoAd {
    private final RewardVideoAdListener listener;

    RewardVideoAd(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing plays in this stub: exposure, reward and close fire at once, unlike the SDK's video.
     */
    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdExposure();
            listener.onReward();
            listener.onAdClosed();
        });
    }

    public void setInteractionListener(InteractionListener interactionListener) {
    }
}
