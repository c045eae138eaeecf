// Stand-in for the Pangle ad SDK (not served by any registry).
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd implements TTNativeAd {

    /**
     * Fixed values here; the SDK returns the loaded ad's images and text.
     */
    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescription() {
        return "";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        TTAdNative.whenShown(container, () -> listener.onAdShow(this));
    }
}
