/*
 * Checks how ad loading and showing behave under Robolectric with the settings rebuilt by
 * SdkTestConfig.use, covering GameAdManager, the shared reward-ad cache and FullScreenVideoAd.
 * Loads post their work to the paused main looper, so each test idles before it asks whether a
 * show succeeds. Cached ads outlive a single manager and a single test in the process: one test
 * relies on that for reuse, and the full-screen test drains leftovers first.
 */
package com.cmcm.cmgame.ad.express;

import static com.cmcm.cmgame.SdkTestConfig.adId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.SdkTestConfig;
import com.cmcm.cmgame.ad.AdCacheManager;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.pool.ExpiringPool;
import com.cmcm.cmgame.ad.pool.RewardAdCache;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameAdManagerTest {

    @Test
    public void cachedRewardAdIsReusedUntilItExpires() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 0));
        GameInfo game = GameInfoRepository.getGameInfo("xiaoxiaole");
        // The first manager only loads, and idling moves its ad into the shared cache. A second
        // manager can then show right after its own load without idling, until expireCachedAds
        // ages the entries and a third manager's show returns false.
        new GameAdManager(host, game, null, null).loadRewardAd();
        shadowOf(Looper.getMainLooper()).idle();

        GameAdManager next = new GameAdManager(host, game, null, null);
        next.loadRewardAd();
        assertTrue(next.showRewardAd(null));

        expireCachedAds();
        GameAdManager late = new GameAdManager(host, game, null, null);
        late.loadRewardAd();
        assertFalse(late.showRewardAd(null));
    }

    @Test
    public void aManagerWithoutAGameUsesTheDefaultIds() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 0));
        // A manager built with a null game falls back to the default ad ids and still loads and
        // shows.
        GameAdManager manager = new GameAdManager(host, null, null, null);
        manager.loadRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.showRewardAd(null));
    }

    @Test
    public void aRewardVerifiedBeforeTheVideoEndsCountsAsPlayed() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 0));
        GameAdManager manager = new GameAdManager(host, GameInfoRepository.getGameInfo("xiaoxiaole"), null, null);
        List<String> calls = new ArrayList<>();
        // The listener is a dynamic proxy that records each method name and returns null, which
        // suits void callbacks. The video's callbacks are then fed straight to the manager's
        // private rewardInteractionListener, and onAdPlayComplete must fire exactly once even
        // though no video-complete callback comes.
        manager.showRewardAd((RewardAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RewardAdListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        TTRewardVideoAd.RewardAdInteractionListener ad = ReflectionHelpers.getField(manager, "rewardInteractionListener");

        // the user closes the video once the reward is granted
        ad.onAdShow();
        ad.onRewardVerify(true, 1, "增加游戏次数", 0, "");
        ad.onAdClose();

        assertEquals(1, Collections.frequency(calls, "onAdPlayComplete"));
    }

    @Test
    public void aFullScreenAdPlaysOnlyOnce() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 0));
        AdCacheManager cache = AdCacheManager.getInstance();
        // Marks every cached full-screen ad as shown until none is left, so the show below uses
        // the ad this load brings; the loop ends only if onFullScreenAdShow takes the peeked ad
        // out of the cache.
        for (TTFullScreenVideoAd old = cache.peekFullScreenAd(); old != null; old = cache.peekFullScreenAd()) {
            cache.onFullScreenAdShow(old);
        }
        FullScreenVideoAd ad = new FullScreenVideoAd(host);
        ad.loadFullScreenAd("fullScreenId", "", "xiaoxiaole");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.showFullScreenAd(false, null));

        // show, complete and close; the load that the close starts is still on its way
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(ad.showFullScreenAd(false, null));
    }

    /** Dates every cached reward ad 36 minutes back. */
    @SuppressWarnings("unchecked")
    private static void expireCachedAds() throws Exception {
        // timestamps is a private map of ExpiringPool keyed by an int hash; each entry is moved
        // back by 36 × 60 × 1000 = 2,160,000 ms.
        Field field = ExpiringPool.class.getDeclaredField("timestamps");
        field.setAccessible(true);
        Map<Integer, Long> timestamps = (Map<Integer, Long>) field.get(RewardAdCache.getInstance());
        timestamps.replaceAll((hash, time) -> time - 36 * 60 * 1000L);
    }
}
