/*
 * Drives LuckyTurntableActivity under Robolectric by playing the part of its web page. Each test
 * logs in a fresh visitor against StubServer and opens the activity through
 * ActivityManagers.startLuckyTurntable. It then calls methods on the JavaScript interface that the
 * activity registers on its WebView. The tests check which dialog each turntableStatus prize_type
 * opens, that rewards reach the server-side user balance, and which javascript: URL the WebView
 * loads next so the page carries on. Page.call runs each bridge call on its own thread and then
 * idles the main looper, so work the app posts back has run before any assertion.
 */
package com.lanvatra.cdyl.ui.commonweb;

import static com.lanvatra.cdyl.ui.commonweb.Page.call;
import static com.lanvatra.cdyl.ui.commonweb.Page.click;
import static com.lanvatra.cdyl.ui.commonweb.Page.dialog;
import static com.lanvatra.cdyl.ui.commonweb.Page.idleUntil;
import static com.lanvatra.cdyl.ui.commonweb.Page.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.dialog.ObtainCoinDialog;
import com.lanvatra.cdyl.dialog.RedPacketDialog;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.WebRoutes;

@RunWith(RobolectricTestRunner.class)
public class LuckyTurntableActivityTest {

    /**
     * The page address handed to the activity; the first test expects it to be loaded with
     * "?token=" and the login token appended.
     */
    private static final String URL = "http://api.example:443/webview/bigroate.html";
    /**
     * The server's record of the logged-in visitor. Page.login sets its balance to 0, so any
     * balance checked later counts only this test's rewards.
     */
    private State.User user;
    private LuckyTurntableActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity opens: it points api.base_url at the StubServer and saves
        // the token that the page URL and requests use.
        user = Page.login();
        // The activity is built from the Intent that startLuckyTurntable fires from a throwaway
        // host, so it reads exactly the extras that call puts in.
        activity = Page.open(LuckyTurntableActivity.class, host -> ActivityManagers.startLuckyTurntable(host, URL));
    }

    /**
     * Reports json as the page's turntableStatus, the outcome of one turntable draw.
     */
    private void status(String json) throws Exception {
        Page.<LuckyTurntableActivity.interfaceJs>call(activity.mWebView, js -> js.turntableStatus(json));
    }

    @Test
    public void pageGetsTokenAdRatesAndBottomFeedAdOnceLoaded() throws Exception {
        // Nothing else has loaded yet, so the last loaded URL is the first page load, carrying the
        // token.
        assertEquals(URL + "?token=" + LoginUtils.getToken(), loaded(activity.mWebView));
        // The ad rates arrive asynchronously; only the video list is waited for, so the feed list
        // must already be stored by the time the video list is.
        idleUntil(() -> !SpUtils.getDataList(activity, "key_video_list", AdvertRateBean.RateBean.class).isEmpty());
        assertFalse(SpUtils.getDataList(activity, "key_feed_list", AdvertRateBean.RateBean.class).isEmpty());

        // Reporting 100% progress is what the page finishing its load looks like to the chrome
        // client; the bottom feed ad is expected only after it.
        shadowOf(activity.mWebView).getWebChromeClient().onProgressChanged(activity.mWebView, 100);
        idleUntil(() -> activity.mAdvertContainer.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.llTurntableBottom.getVisibility());
        assertTrue(activity.mAdvertContainer.getChildCount() > 0);
    }

    @Test
    public void coinPrizeIsMultipliedThroughVideoThenDrawsOn() throws Exception {
        // Registers a 100-coin draw on the server for this token; the returned id goes into
        // reward_doubling_id so that the multiply request can name it.
        String id = WebRoutes.drawCoins(LoginUtils.getToken(), 100);
        // prize_type 1 is a coin prize. With amount 100 and double_num 3, the expected totals
        // after the video are 100 × 3 = 300 for the balance and the dialog texts.
        status("{\"prize_type\":1,\"amount\":100,\"balance\":100,\"balanceRmb\":\"0.01\",\"reward_doubling_id\":\"" + id
                + "\",\"reward_doubling_type\":\"lucky_draw\",\"double_num\":3}");
        ObtainCoinDialog coins = dialog(activity, ObtainCoinDialog.class);
        assertNotNull(coins);

        click(coins, R.id.tv_obtain_coin_multiple_btn);
        // The wait ends only once the server credits the multiplied reward, which happens off the
        // main thread.
        idleUntil(() -> user.balance == 300);
        idleUntil(() -> coins.getDialog().findViewById(R.id.rl_obtain_multiple).getVisibility() == View.GONE);
        assertEquals("恭喜获得300现金币", ((TextView) coins.getDialog().findViewById(R.id.tv_obtain_coin_num)).getText().toString());
        assertEquals("300", ((TextView) coins.getDialog().findViewById(R.id.tv_obtain_coin_balance)).getText().toString());

        click(coins, R.id.tv_obtain_coin_close);
        // Closing the coin dialog hands control back to the page by loading luckDraw(), which
        // starts the next draw.
        assertEquals("javascript:luckDraw()", loaded(activity.mWebView));
    }

    @Test
    public void redPacketPrizeOpensThroughVideoThenDrawsOn() throws Exception {
        // prize_type 2 is a red packet; the json gives no amount, so the amount comes from the
        // server when the packet is opened.
        status("{\"prize_type\":2}");
        RedPacketDialog packet = dialog(activity, RedPacketDialog.class);
        assertNotNull(packet);

        click(packet, R.id.iv_red_packet_open);
        View opened = packet.getDialog().findViewById(R.id.cl_red_packet_after_open);
        idleUntil(() -> opened.getVisibility() == View.VISIBLE);
        // The amount is chosen by the server, so the test only checks that it is positive and that
        // the dialog shows the same balance.
        assertTrue(user.balance > 0);
        assertEquals("现金币余额:" + user.balance,
                ((TextView) packet.getDialog().findViewById(R.id.tv_red_packet_after_open_obtain_balance)).getText().toString());

        click(packet, R.id.tv_red_packet_after_open_obtain_btn);
        assertEquals("javascript:luckDraw()", loaded(activity.mWebView));
    }

    @Test
    public void noPrizeShowsNothingAndGiftBoxDrawsOnOnlyWhenAuto() throws Exception {
        // prize_type 4 shows no DialogFragment of any kind.
        status("{\"prize_type\":4}");
        assertNull(dialog(activity, DialogFragment.class));

        // With isCheck false the gift box prize (type 3) loads nothing, so the last URL is still
        // the first page load.
        Page.<LuckyTurntableActivity.interfaceJs>call(activity.mWebView, js -> js.isCheckbed("{\"isCheck\":false}"));
        status("{\"prize_type\":3}");
        assertTrue(loaded(activity.mWebView).startsWith(URL));

        // With isCheck true, the same gift box prize makes the activity start the next draw on its
        // own.
        Page.<LuckyTurntableActivity.interfaceJs>call(activity.mWebView, js -> js.isCheckbed("{\"isCheck\":true}"));
        status("{\"prize_type\":3}");
        assertEquals("javascript:luckDraw()", loaded(activity.mWebView));
    }

    @Test
    public void unpackingOpensTheTaskRedPacketByItselfThroughVideo() throws Exception {
        // The argument is a JSON string literal, quotes included; this path opens a
        // RedPacketDialog without any click.
        Page.<LuckyTurntableActivity.interfaceJs>call(activity.mWebView, js -> js.Unpacking("\"sign_task\""));
        RedPacketDialog packet = dialog(activity, RedPacketDialog.class);
        assertNotNull(packet);

        // Moves the looper clock 5 seconds so the packet's delayed opening can run; idleUntil then
        // waits for the server answer that shows the opened layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View opened = packet.getDialog().findViewById(R.id.cl_red_packet_after_open);
        idleUntil(() -> opened.getVisibility() == View.VISIBLE);
        assertTrue(user.balance > 0);

        click(packet, R.id.tv_red_packet_after_open_obtain_btn);
        // A packet opened through Unpacking ends by asking the page to reload its data with
        // getData(), not by drawing again.
        assertEquals("javascript:getData()", loaded(activity.mWebView));
    }
}
