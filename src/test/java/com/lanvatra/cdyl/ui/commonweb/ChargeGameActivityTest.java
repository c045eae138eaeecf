/*
 * Opens ChargeGameActivity through ActivityManagers.startChargeGame as a logged-in user and drives
 * it through its interfaceJs bridge with the shared Page helpers. The tests check the URL the web
 * view loads, coin claiming through ObtainCoinDialog and a video with the result sent back to the
 * page, and a video that leaves the balance unchanged. Effects are confirmed by reading the stub
 * server's user record and its list of ad reports.
 */
package com.lanvatra.cdyl.ui.commonweb;

import static com.lanvatra.cdyl.ui.commonweb.Page.click;
import static com.lanvatra.cdyl.ui.commonweb.Page.dialog;
import static com.lanvatra.cdyl.ui.commonweb.Page.idleUntil;
import static com.lanvatra.cdyl.ui.commonweb.Page.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.ObtainCoinDialog;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.LoginUtils;

import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeGameActivityTest {

    /**
     * The double slash after the port is part of the input. The first test expects the loaded URL
     * to have a single slash there.
     */
    private static final String URL = "http://app-api.example:443//webview/charge_game.html";
    private State.User user;
    private ChargeGameActivity activity;

    @Before
    public void setUp() throws Exception {
        user = Page.login();
        activity = Page.open(ChargeGameActivity.class, host -> ActivityManagers.startChargeGame(host, URL));
    }

    private void page(Consumer<ChargeGameActivity.interfaceJs> call) throws Exception {
        Page.call(activity.mWebView, call);
    }

    @Test
    public void onlyTheFirstGameIsForANewUserAndThePageGetsTheToken() {
        // The first launch appends isNewUser=true and the token. A second start passes the URL on
        // unchanged in the "key_url" extra, so only the first game is marked as new.
        assertEquals("http://app-api.example:443/webview/charge_game.html?isNewUser=true&token=" + LoginUtils.getToken(),
                loaded(activity.mWebView));
        ActivityManagers.startChargeGame(activity, URL);
        assertEquals(URL, shadowOf(activity).getNextStartedActivity().getStringExtra("key_url"));
    }

    @Test
    public void coinsAreClaimedThroughAVideoAndTheAnswerGoesToThePageOnClose() throws Exception {
        // The bridge call carries the page's JSON. The amount 88 is what the balance, starting at
        // 0, must rise to once the claim is done.
        page(js -> js.receiveCoin("{\"amount\":88,\"userCoin\":\"1000\",\"rmb\":\"0.10\"}"));
        ObtainCoinDialog coins = dialog(activity, ObtainCoinDialog.class);
        assertEquals("立即领取", ((TextView) coins.getDialog().findViewById(R.id.tv_obtain_coin_multiple_btn)).getText().toString());

        click(coins, R.id.tv_obtain_coin_multiple_btn);
        View makeMore = coins.getDialog().findViewById(R.id.tv_obtain_coin_make_more);
        // The make-more view becoming visible marks the claim as finished, and the multiple-claim
        // panel must be hidden by then.
        idleUntil(() -> makeMore.getVisibility() == View.VISIBLE);
        assertEquals(88, user.balance);
        assertEquals(View.GONE, coins.getDialog().findViewById(R.id.rl_obtain_multiple).getVisibility());

        click(coins, R.id.tv_obtain_coin_make_more);
        // Clicking make-more hands the server's answer to the page as a _renderHTML call whose
        // JSON includes available_times 9.
        assertTrue(loaded(activity.mWebView).startsWith("javascript:_renderHTML('{"));
        assertTrue(loaded(activity.mWebView).contains("\"available_times\":9"));
    }

    @Test
    public void unluckyVideoPlaysWithoutAReward() throws Exception {
        // Counting before and after makes the check a difference, independent of reports left by
        // earlier work.
        int before = gameVideoShows();
        page(js -> js.unluckVideo());
        idleUntil(() -> gameVideoShows() > before);
        assertEquals(before + 1, gameVideoShows());
        assertEquals(0, user.balance);
    }

    /**
     * Counts the reports with category "1" and activity "7", which is what this screen's unlucky
     * video sends. It iterates over an array copy taken with toArray rather than over the live
     * list.
     */
    private static int gameVideoShows() {
        int shows = 0;
        for (Map<String, String> report : StubServer.state().adReports.toArray(new Map[0])) {
            shows += "1".equals(report.get("ad_category_id")) && "7".equals(report.get("activity_id")) ? 1 : 0;
        }
        return shows;
    }
}
