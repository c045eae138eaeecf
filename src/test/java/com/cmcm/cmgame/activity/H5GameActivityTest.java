/*
 * Drives H5GameActivity end to end under Robolectric. Each test rebuilds the SDK settings through
 * SdkTestConfig.use and opens a game the way a game-centre tile does. It then acts through the
 * page's "cmgame" JavaScript interface, a back press or a view click, and checks the result in one
 * of these places: the WebView's last evaluated script, the ad-action log, the latest dialog or
 * popup, or the next started activity. The main looper is paused, so after an action that posts
 * work the tests call idle; helpers that wait on worker threads poll with short sleeps instead.
 */
package com.cmcm.cmgame.activity;

import static com.cmcm.cmgame.SdkTestConfig.adId;
import static com.cmcm.cmgame.SdkTestConfig.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.SdkTestConfig;
import com.cmcm.cmgame.common.dialog.GameMoreDialog;
import com.cmcm.cmgame.common.dialog.GameQuitDialog;
import com.cmcm.cmgame.common.dialog.QuitGameDialog;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gameshortcut.activity.GameShortcutDelegateActivity;
import com.cmcm.cmgame.gameshortcut.dialog.ShortcutDialog;
import com.cmcm.cmgame.utils.ClickHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5GameActivityTest {
    /**
     * Set by each test from SdkTestConfig.use before openGame, which reads the next started intent
     * from it, so it must be the host of the current settings.
     */
    private Activity host;

    /** Opens a game as a tile of the game centre does. */
    private H5GameActivity openGame(String gameId) {
        // The launch is not intercepted; the intent it starts on the host is taken back from the
        // shadow and driven through create, start and resume with setup, then posted work runs so
        // the page is in place before the test acts.
        ClickHelper.launch(GameInfoRepository.getGameInfo(gameId), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        idle();
        return game;
    }

    /**
     * Runs the tasks due now on the paused main looper without moving the clock, so delayed posts
     * stay pending; the quit-dialog test uses idleFor when it needs time to pass.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView webView(Activity game) {
        // Relies on the WebView being the first child of the content frame; any other view there
        // makes the cast throw ClassCastException.
        return (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    static H5GameActivity.GameJsInterface page(Activity game) {
        // Returns the object the activity registered under the JavaScript name "cmgame", so tests
        // call what a game page would call without a page running.
        return (H5GameActivity.GameJsInterface) shadowOf(webView(game)).getJavascriptInterface("cmgame");
    }

    @Test
    public void rewardedVideoThroughGameAdManagerReachesTheGame() throws Exception {
        host = SdkTestConfig.use(adId("gdtQuota", 0));
        H5GameActivity game = openGame("xiaoxiaole");

        page(game).showRewardAd();
        idle();

        // Only the last evaluated script is read, so any evaluation after the reward callback
        // would hide it.
        assertEquals("onRewardAdClose(true)", shadowOf(webView(game)).getLastEvaluatedJavascript());
    }

    @Test
    public void aRewardedVideoThatCannotShowAnswersFalse() throws Exception {
        // With rewardVideoId set to an empty string the video cannot show, and the same callback
        // must carry false.
        host = SdkTestConfig.use(adId("gdtQuota", 0).andThen(adId("rewardVideoId", "")));
        H5GameActivity game = openGame("xiaoxiaole");

        page(game).showRewardAd();
        idle();

        assertEquals("onRewardAdClose(false)", shadowOf(webView(game)).getLastEvaluatedJavascript());
    }

    @Test
    public void openingAGameShowsTheLoadingInterstitial() throws Exception {
        host = SdkTestConfig.use(adId("gdtQuota", 0));
        // The log is cleared first so a match can only come from this open; the message must hold
        // "action=1" together with the loading-interstitial scene name.
        ShadowLog.clear();
        openGame("xiaoxiaole");

        assertTrue(ShadowLog.getLogsForTag("gamemoneysdk_sdk_ad_action").stream()
                .anyMatch(log -> log.msg.contains("action=1 scene=游戏加载模板插屏")));
    }

    @Test
    public void interactionProbabilityPicksInterstitialOrFullScreen() throws Exception {
        // The probability is tested at both ends: at 100 one ad view lands in the interaction
        // container, and at 0 that container stays gone and the full-screen video scene is logged
        // instead.
        host = SdkTestConfig.use(adId("gdtQuota", 0).andThen(config("interaction_ad_probability", 100)));
        H5GameActivity game = openGame("xiaoxiaole");
        page(game).showInteractionAd();
        idle();
        ViewGroup interaction = game.findViewById(R.id.cmgame_sdk_interaction_container);
        assertEquals(1, interaction.getChildCount());

        // A second use call resets the cached settings and ad state and returns a new host, which
        // openGame then reads its intent from.
        host = SdkTestConfig.use(adId("gdtQuota", 0).andThen(config("interaction_ad_probability", 0)));
        game = openGame("xiaoxiaole");
        // Cleared after opening so the entries of the open itself cannot satisfy the check below.
        ShadowLog.clear();
        page(game).showInteractionAd();
        idle();
        assertEquals(View.GONE, game.findViewById(R.id.cmgame_sdk_interaction_container).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("gamemoneysdk_sdk_ad_action").stream()
                .anyMatch(log -> log.msg.contains("action=1 scene=游戏内全屏视频")));
    }

    @Test
    public void quitDialogShowsRecommendedGamesAndTheExitAdAndStartsAGame() throws Exception {
        host = SdkTestConfig.use(adId("gdtQuota", 0));
        H5GameActivity game = openGame("xiaoxiaole");

        game.onBackPressed();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameQuitDialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cmgame_sdk_quit_ad_layout).getVisibility());
        RecyclerView grid = dialog.findViewById(R.id.cmgame_sdk_game_recommend_layout);
        // A RecyclerView creates no children until it is measured and laid out, and nothing lays
        // out the dialog here, so it is sized by hand before getChildAt(0) is read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        View first = grid.getChildAt(0);
        assertEquals("数字2048", ((TextView) first.findViewById(R.id.cmgame_sdk_gameNameTv)).getText().toString());

        // ClickHelper drops a click within 500 ms of an earlier one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.performClick();
        idle();
        // Choosing a recommended game starts it through the host with its id in EXTRA_GAME_ID and
        // finishes the game being played.
        assertEquals("shuzi2048", shadowOf(host).getNextStartedActivity().getStringExtra(H5GameActivity.EXTRA_GAME_ID));
        assertTrue(game.isFinishing());
    }

    @Test
    public void quitDialogWithoutAdQuitsTheGame() throws Exception {
        // With game_end_feed_ad_switch false, a back press shows a QuitGameDialog of type 1 rather
        // than a GameQuitDialog. Its cancel button dismisses it and keeps the game running; a
        // second back press shows a new dialog whose quit button finishes the activity.
        host = SdkTestConfig.use(adId("gdtQuota", 0).andThen(config("game_end_feed_ad_switch", false)));
        H5GameActivity game = openGame("xiaoxiaole");

        game.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QuitGameDialog);
        assertEquals(1, ((QuitGameDialog) dialog).getType());
        dialog.findViewById(R.id.cmgame_sdk_tv_cancel_btn).performClick();
        assertFalse(dialog.isShowing() || game.isFinishing());
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cmgame_sdk_tv_quit_btn).performClick();

        assertTrue(game.isFinishing());
    }

    @Test
    public void quitGameDialogRejectsAnUnknownType() {
        // Type 5 is not a known type, and the constructor falls back to 1; the activity is only
        // created, not set up.
        QuitGameDialog dialog = new QuitGameDialog(Robolectric.buildActivity(Activity.class).get(), 5, null, "", "", null);

        assertEquals(1, dialog.getType());
    }

    @Test
    public void quitGameDialogShowsTheKnownGamesOfItsList() throws Exception {
        host = SdkTestConfig.use(json -> { });
        // The list mixes an id that no game has with a known one, and the known game's name is
        // expected at child 1.
        QuitGameDialog dialog = new QuitGameDialog(host, 1, List.of("none", "wuziqi"), "", "", null);
        dialog.show();
        RecyclerView grid = dialog.findViewById(R.id.rec_game_listview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);

        assertEquals("五子棋", ((TextView) grid.getChildAt(1).findViewById(R.id.game_name)).getText().toString());
    }

    @Test
    public void moreDialogCreatesADesktopShortcutThatOpensTheGame() throws Exception {
        host = SdkTestConfig.use(adId("gdtQuota", 0));
        H5GameActivity game = openGame("xiaoxiaole");

        game.findViewById(R.id.cmgame_sdk_more_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameMoreDialog);
        awaitIcon(dialog.findViewById(R.id.icon_image));
        // The create button is pressed only after awaitIcon has seen a drawable. The shortcut is
        // pinned with the game id as its id, and its intent opens GameShortcutDelegateActivity,
        // which starts the game with that id in EXTRA_GAME_ID.
        dialog.findViewById(R.id.create_shortcut_btn).performClick();

        List<ShortcutInfo> pinned = game.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("xiaoxiaole", pinned.get(0).getId());
        GameShortcutDelegateActivity delegate =
                Robolectric.buildActivity(GameShortcutDelegateActivity.class, pinned.get(0).getIntent()).setup().get();
        assertEquals("xiaoxiaole", shadowOf(delegate).getNextStartedActivity().getStringExtra(H5GameActivity.EXTRA_GAME_ID));
    }

    @Test
    public void afterLongPlayLeavingPromptsForAShortcut() throws Exception {
        // An interval of 0 makes the prompt due at once; once the worker check has set canShow, a
        // back press shows ShortcutDialog instead of a quit dialog.
        host = SdkTestConfig.use(adId("gdtQuota", 0).andThen(config("shortcut_notify_interval_ms", 0)));
        H5GameActivity game = openGame("tanchishe");
        awaitShortcutCheck(game);

        game.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShortcutDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void topRightMenuRefreshesAndExits() throws Exception {
        host = SdkTestConfig.use(adId("gdtQuota", 0));
        H5GameActivity game = openGame("xiaoxiaole");

        game.findViewById(R.id.cmgame_sdk_menu_btn).performClick();
        // The menu is a PopupWindow, so it is found through the application's shadow. Refresh
        // reloads the WebView exactly once, and exit opens the same GameQuitDialog that a back
        // press does.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.cmgame_sdk_item_refresh).performClick();
        assertEquals(1, shadowOf(webView(game)).getReloadInvocations());

        game.findViewById(R.id.cmgame_sdk_menu_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.cmgame_sdk_item_exit).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameQuitDialog);
    }

    /** The icon loads off the main thread. */
    static void awaitIcon(ImageView icon) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, and idles each time so a result
        // posted from the loading thread reaches the view; the assertion fails the test if none
        // arrives.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(icon.getDrawable());
    }

    /** The shortcut prompt's checks run on a worker thread. */
    static void awaitShortcutCheck(H5GameActivity game) throws Exception {
        // Reads the activity's private shortcutNotifyHandler and its canShow flag by reflection,
        // and only sleeps, since the flag is set from a worker thread, not through the main
        // looper.
        Object handler = field(game, "shortcutNotifyHandler");
        for (int i = 0; i < 100 && !(boolean) field(handler, "canShow"); i++) {
            Thread.sleep(20);
        }
        assertTrue((boolean) field(handler, "canShow"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
