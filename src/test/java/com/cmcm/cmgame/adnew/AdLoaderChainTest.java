/*
 * Runs AdLoaderChain for one config key and checks the ad it delivers. The static load helper
 * collects the chain's results and idles the main looper, so the loads finish before it returns;
 * it is public for use by other tests.
 */
package com.cmcm.cmgame.adnew;

import static com.cmcm.cmgame.SdkTestConfig.adId;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cmcm.cmgame.SdkTestConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderChainTest {

    /** Runs the chain of a config key and returns what it loaded. */
    public static List<AbstractAdResult<?>> load(String configKey, Activity activity, AdParams params) {
        // Failures are ignored, so a chain where every source fails returns an empty list, and the
        // get(0) of a caller then throws IndexOutOfBoundsException.
        final List<AbstractAdResult<?>> loaded = new ArrayList<>();
        new AdLoaderChain(configKey, activity, params, new IAdLoadListener() {
            @Override
            public void onAdLoaded(List<AbstractAdResult<?>> adResults) {
                loaded.addAll(adResults);
            }

            @Override
            public void onAdFailed(String adId, int errCode, String errMsg) {
            }
        }).start();
        shadowOf(Looper.getMainLooper()).idle();
        return loaded;
    }

    @Test
    public void gameListFeedCardShowsItsAd() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 0));
        FrameLayout card = new FrameLayout(host);
        AdParams params = AdParams.createBuild().setBannerContainer(card).setGameId("").build();

        // The card is passed as the banner container, so binding and showing the feed ad must add
        // exactly one view to it.
        AbstractAdResult<?> ad = load("游戏列表信息流", host, params).get(0);
        ad.bindAd(host, params, null);
        ad.show(host);

        assertEquals("信息流", ad.getAdType());
        assertEquals(1, card.getChildCount());
    }

    @Test
    public void loadingInterstitialFallsThroughToTheNextSource() throws Exception {
        // An empty expressInteractionId leaves the first source nothing to load, and the chain
        // must move on so that the first result comes from "优量汇".
        Activity host = SdkTestConfig.use(adId("expressInteractionId", ""));

        List<AbstractAdResult<?>> loaded = load("游戏加载模板插屏", host, null);

        assertEquals("优量汇", loaded.get(0).getAdSourceName());
    }
}
