/*
 * Checks AdFeedManager.getFeedAd under Robolectric with the TYPE_BOTTOM_AD placement for platform
 * ids "1" and "2". After one simulated second on the main looper the container must hold exactly
 * one child, and onAdShow must have fired once with the requested id. One activity is shared, and
 * each pass sets a fresh container as its content view.
 */
package com.lanvatra.cdyl.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFeedManagerTest {

    @Test
    public void eachPlatformPutsOneShownAdIntoTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String platform : new String[]{"1", "2"}) {
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            List<String> shown = new ArrayList<>();
            // Unlike loadBannerAd, getFeedAd takes the container before the platform id and also
            // takes a placement type.
            new AdFeedManager().getFeedAd(activity, container, platform, AdFeedManager.TYPE_BOTTOM_AD, new AdFeedCallBack() {
                @Override
                public void onAdShow(String p) {
                    shown.add(p);
                }

                @Override
                public void onAdClick(String p) {
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Exactly one child means a single ad view was added for this request.
            assertEquals(1, container.getChildCount());
            assertEquals("[" + platform + "]", shown.toString());
        }
    }
}
