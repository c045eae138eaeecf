/*
 * Runs the game SDK's ad paths with the GDT adapters under Robolectric. SdkTestConfig.use applies
 * an ad configuration, here adId("gdtQuota", 100), and returns the host activity. The first test
 * launches a game through ClickHelper and builds H5GameActivity from the started intent. It then
 * requests a rewarded video and a banner through the page's JavaScript interface. The second loads
 * the game-list feed card through AdLoaderChainTest. The third checks that an interstitial show
 * waiting on a failed load is not replayed by a later load.
 */
package com.talrario.gdtfit;

import static com.cmcm.cmgame.SdkTestConfig.adId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.SdkTestConfig;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.adnew.AdLoaderChainTest;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.utils.ClickHelper;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talrario.gdtfit.result.GdtNativeExpressResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GDTGameAdTest {

    @Test
    public void rewardedVideoAndBannerThroughGdtReachTheGame() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 100));
        ClickHelper.launch(GameInfoRepository.getGameInfo("xiaoxiaole"), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup() runs the activity to resume; idling afterwards lets the web view and the page
        // interface settle.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is the first child of the content view. The object registered under "cmgame"
        // is what the page's script calls.
        WebView webView = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        H5GameActivity.GameJsInterface page = (H5GameActivity.GameJsInterface) shadowOf(webView).getJavascriptInterface("cmgame");

        page.showRewardAd();
        page.showBannerAd();
        shadowOf(Looper.getMainLooper()).idle();

        // The rewarded video's close is reported to the page as onRewardAdClose(true), the last
        // script the WebView evaluated.
        assertEquals("onRewardAdClose(true)", shadowOf(webView).getLastEvaluatedJavascript());
        ViewGroup banner = game.findViewById(R.id.cmgame_sdk_banner_container);
        // The banner container's first child must be GDT's UnifiedBannerView.
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void gameListFeedCardLoadsThroughTheGdtLoaders() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 100));
        FrameLayout card = new FrameLayout(host);
        AdParams params = AdParams.createBuild().setBannerContainer(card).build();

        // Takes the first result the chain yields for the 游戏列表信息流 scene. bindAd and then show must
        // attach exactly one view to card.
        AbstractAdResult<?> ad = AdLoaderChainTest.load("游戏列表信息流", host, params).get(0);
        ad.bindAd(host, params, null);
        ad.show(host);

        assertEquals(GdtNativeExpressResult.class, ad.getClass());
        assertEquals(1, card.getChildCount());
    }

    @Test
    public void aShowWaitingOnALoadThatFailedIsDropped() throws Exception {
        Activity host = SdkTestConfig.use(adId("gdtQuota", 100));
        GDTInterAd ad = new GDTInterAd(host);
        ad.loadAd("appId", "interId", "xiaoxiaole", "xiaoxiaole");
        // showAd returns true while the load is still pending, so the show is held rather than
        // refused.
        assertTrue(ad.showAd());
        // Reaches the listener that the interstitial was built with, by reflection, and reports no
        // ad, which fails the pending load.
        UnifiedInterstitialADListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(ad, "mInterAd"), "listener");
        listener.onNoAD(new AdError());

        // a later preload
        ad.loadAd("appId", "interId", "xiaoxiaole", "xiaoxiaole");
        // Logs are cleared after the second load call and before idling, so only what the looper
        // runs afterwards is checked. A replayed show would log action=1 for the 游戏内插屏 scene.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag("gamemoneysdk_sdk_ad_action").stream()
                .anyMatch(log -> log.msg.contains("action=1 scene=游戏内插屏")));
    }
}
