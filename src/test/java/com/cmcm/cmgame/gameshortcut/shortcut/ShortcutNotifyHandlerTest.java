/*
 * Checks when ShortcutNotifyHandler allows a shortcut prompt and how ShortcutClickStore matches
 * game ids. The handler's start does its checks on a worker thread, so the started helper polls
 * canShow before the tests call shouldNotify.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import static com.cmcm.cmgame.SdkTestConfig.config;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cmcm.cmgame.SdkTestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutNotifyHandlerTest {

    private static ShortcutNotifyHandler started(Activity activity, String gameId) throws InterruptedException {
        ShortcutNotifyHandler handler = new ShortcutNotifyHandler(activity, gameId);
        handler.start();
        // Waits at most about two seconds, 100 × 20 ms, and returns the handler even if canShow
        // never turned true.
        for (int i = 0; i < 100 && !handler.canShow; i++) {
            Thread.sleep(20);
        }
        return handler;
    }

    @Test
    public void promptsOnlyAfterTheIntervalAndOncePerGame() throws Exception {
        Activity host = SdkTestConfig.use(json -> { });
        // Under the shipped interval the prompt is not yet due; at interval 0 a 2 ms sleep puts
        // the elapsed time above zero. After show records the game, polled until queryShortcut
        // sees it, a new handler for the same game must not prompt.
        assertFalse(started(host, "wuziqi").shouldNotify());

        host = SdkTestConfig.use(config("shortcut_notify_interval_ms", 0));
        ShortcutNotifyHandler handler = started(host, "wuziqi");
        Thread.sleep(2);
        assertTrue(handler.shouldNotify());
        handler.show();
        for (int i = 0; i < 100 && ShortcutRepository.getInstance().queryShortcut("wuziqi") == null; i++) {
            Thread.sleep(20);
        }
        ShortcutNotifyHandler later = started(host, "wuziqi");
        Thread.sleep(2);
        assertFalse(later.shouldNotify());
    }

    @Test
    public void clickedGamesMatchWholeIds() throws Exception {
        SdkTestConfig.use(json -> { });
        ShortcutClickStore store = new ShortcutClickStore();
        store.addClickedGame("123");

        // "12" is a prefix of the stored "123" yet must not match; only the whole id counts.
        assertFalse(store.isClicked("12"));
        assertTrue(store.isClicked("123"));
    }
}
