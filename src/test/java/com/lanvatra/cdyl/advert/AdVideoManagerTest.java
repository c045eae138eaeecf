/*
 * Drives AdVideoManager.getVideoAd under Robolectric and records each callback as a string, so the
 * tests can compare the exact order of events. One test runs platforms "1", "2" and "4" on fresh
 * managers and expects a show and then a close, with no click. The other reuses one manager for
 * two "2" videos, so the second request on the same instance must also be shown.
 */
package com.lanvatra.cdyl.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdVideoManagerTest {

    /**
     * Returns a callback that appends "show p", "click p" or "close" to the given list. When one
     * list is passed to several calls, the events of successive videos land in a single ordered
     * sequence.
     */
    private static AdVideoCallBack recorder(List<String> events) {
        return new AdVideoCallBack() {
            @Override
            public void onAdClick(String p) {
                events.add("click " + p);
            }

            @Override
            public void onAdShow(String p) {
                events.add("show " + p);
            }

            @Override
            public void onAdVideoClose() {
                events.add("close");
            }
        };
    }

    @Test
    public void eachPlatformShowsTheVideoThenReportsItsClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String platform : new String[]{"1", "2", "4"}) {
            List<String> events = new ArrayList<>();
            new AdVideoManager().getVideoAd(activity, platform, recorder(events));
            // One idle runs all the main-looper work queued so far, and the test expects that to
            // cover the whole show-then-close sequence.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[show " + platform + ", close]", events.toString());
        }
    }

    @Test
    public void sameManagerShowsASecondGdtVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdVideoManager manager = new AdVideoManager();
        List<String> events = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            manager.getVideoAd(activity, "2", recorder(events));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four entries in this order mean neither video was dropped and the first close came
        // before the second show.
        assertEquals("[show 2, close, show 2, close]", events.toString());
    }
}
