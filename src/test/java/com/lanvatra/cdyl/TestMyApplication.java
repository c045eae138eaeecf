package com.lanvatra.cdyl;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric (robolectric.properties): MyApplication on a host that can play the
 * app's media, as a device does (Robolectric's MediaPlayer knows no media until told), with
 * ButterKnife's click debounce reset between tests.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // This runs before every test. Each data source gets an empty MediaInfo, so any media the
        // app sets can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
        // ButterKnife re-enables clicks through a main-looper post that a test's end can drop.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Nothing is needed here. The interface requires these methods.
     */
    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
