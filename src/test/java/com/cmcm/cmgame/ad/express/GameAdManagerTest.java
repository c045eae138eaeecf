package com.cmcm.cmgame.ad.express;

import static com.cmcm.cmgame.SdkTestConfig.adId;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cmcm.cmgame.SdkTestConfig;
import com.cmcm.cmgame.ad.pool.ExpiringPool;
import com.cmcm.cmgame.ad.pool.RewardAdCache;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameAdManagerTest {

    @Test
    public void cachedRewardAdIsReusedUntilItExpires() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 0));
        GameInfo game = GameInfoRepository.getGameInfo("xiaoxiaole");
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

    /** Dates every cached reward ad 36 minutes back. */
    @SuppressWarnings("unchecked")
    private static void expireCachedAds() throws Exception {
        Field field = ExpiringPool.class.getDeclaredField("timestamps");
        field.setAccessible(true);
        Map<Integer, Long> timestamps = (Map<Integer, Long>) field.get(RewardAdCache.getInstance());
        timestamps.replaceAll((hash, time) -> time - 36 * 60 * 1000L);
    }
}
