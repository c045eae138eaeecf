/*
 * Opens LotteryActivity through ActivityManagers.startLottery as a logged-in user and drives its
 * interfaceJs bridge with the shared Page helpers. The tests check the token in the loaded URL,
 * the ad rate lists saved on launch, and the title fading in with scroll. They also check how each
 * prize_type passed to goAlert chooses between a gift box, a LotteryDialog or nothing, and how
 * forAndroid's type chooses the next screen. Most paths end with a javascript: URL loaded into the
 * web view, which the tests wait for.
 */
package com.lanvatra.cdyl.ui.commonweb;

import static com.lanvatra.cdyl.ui.commonweb.Page.click;
import static com.lanvatra.cdyl.ui.commonweb.Page.dialog;
import static com.lanvatra.cdyl.ui.commonweb.Page.idleUntil;
import static com.lanvatra.cdyl.ui.commonweb.Page.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.dialog.LotteryDialog;
import com.lanvatra.cdyl.dialog.LotteryGiftBoxDialog;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpUtils;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    private LotteryActivity activity;

    @Before
    public void setUp() throws Exception {
        Page.login();
        // The double slash in the input collapses to one in the URL the first test expects.
        activity = Page.open(LotteryActivity.class,
                host -> ActivityManagers.startLottery(host, "http://app-api.example:443//webview/forhuawei.html"));
    }

    private void page(Consumer<LotteryActivity.interfaceJs> call) throws Exception {
        Page.call(activity.mWebView, call);
    }

    @Test
    public void pageGetsTokenAndAdRatesAndTheTitleFadesInAsItScrolls() throws Exception {
        assertEquals("http://app-api.example:443/webview/forhuawei.html?token=" + LoginUtils.getToken(), loaded(activity.mWebView));
        // Waits until the ad rates are saved under "key_video_list"; by then "key_feed_list" must
        // be filled too.
        idleUntil(() -> !SpUtils.getDataList(activity, "key_video_list", AdvertRateBean.RateBean.class).isEmpty());
        assertFalse(SpUtils.getDataList(activity, "key_feed_list", AdvertRateBean.RateBean.class).isEmpty());

        // The title's alpha follows scroll over the action bar's height. Half the height gives 0.5
        // within 0.02, and twice the height gives exactly 1, so the value is capped.
        int bar = activity.actionBar.getHeight();
        assertTrue(bar > 0);
        activity.mWebView.scrollTo(0, bar / 2);
        assertEquals(0.5f, activity.tvTitle.getAlpha(), 0.02f);
        activity.mWebView.scrollTo(0, bar * 2);
        assertEquals(1f, activity.tvTitle.getAlpha(), 0f);
    }

    @Test
    public void cardAndWatchAdPlayAVideoThenDrawOrReload() throws Exception {
        // receiveCard plays a video and then loads javascript:goDraw(), while goWatchAd ends with
        // javascript:getData().
        page(js -> js.receiveCard());
        idleUntil(() -> "javascript:goDraw()".equals(loaded(activity.mWebView)));
        assertEquals("javascript:goDraw()", loaded(activity.mWebView));

        page(js -> js.goWatchAd());
        idleUntil(() -> "javascript:getData()".equals(loaded(activity.mWebView)));
        assertEquals("javascript:getData()", loaded(activity.mWebView));
    }

    @Test
    public void giftBoxPrizePlaysAVideoOnceTheBoxOpens() throws Exception {
        // prize_type "2" goes through the gift box and a video. Once getData() has loaded, no gift
        // box dialog may still be showing.
        page(js -> js.goAlert("{\"prize_type\":\"2\"}"));
        idleUntil(() -> "javascript:getData()".equals(loaded(activity.mWebView)));
        assertNull(dialog(activity, LotteryGiftBoxDialog.class));
        assertEquals("javascript:getData()", loaded(activity.mWebView));
    }

    @Test
    public void fragmentPrizeShowsProgressAndContinuesThroughAVideo() throws Exception {
        // For prize_type "5" the dialog shows "x0.2" as the reward and the fragment counts as
        // given, with the reward panel visible.
        page(js -> js.goAlert("{\"prize_type\":\"5\",\"my_gift_fragment\":\"3.5\",\"total_gift_fragment\":\"10\"}"));
        LotteryDialog lottery = dialog(activity, LotteryDialog.class);
        assertEquals("x0.2", text(lottery, R.id.tv_lottery_reward_num));
        assertEquals("3.5", text(lottery, R.id.tv_lottery_current_progress));
        assertEquals("10", text(lottery, R.id.tv_lottery_total_progress));
        assertEquals(View.VISIBLE, lottery.getDialog().findViewById(R.id.rl_lottery_reward).getVisibility());

        // Continue plays a video and then calls getData with '1'.
        click(lottery, R.id.rl_lottery_continue);
        idleUntil(() -> "javascript:getData('1')".equals(loaded(activity.mWebView)));
        assertEquals("javascript:getData('1')", loaded(activity.mWebView));
    }

    @Test
    public void noPrizeShowsTheNoRewardPanelAndClosingReloads() throws Exception {
        // prize_type "3" must show no dialog at all.
        page(js -> js.goAlert("{\"prize_type\":\"3\"}"));
        assertNull(dialog(activity, DialogFragment.class));

        // prize_type "8" shows LotteryDialog with the no-reward panel visible and the reward panel
        // gone.
        page(js -> js.goAlert("{\"prize_type\":\"8\",\"my_gift_fragment\":\"1\",\"total_gift_fragment\":\"10\"}"));
        LotteryDialog lottery = dialog(activity, LotteryDialog.class);
        assertEquals(View.VISIBLE, lottery.getDialog().findViewById(R.id.rl_lottery_no_reward).getVisibility());
        assertEquals(View.GONE, lottery.getDialog().findViewById(R.id.rl_lottery_reward).getVisibility());

        // Closing the dialog reloads the page data with getData().
        click(lottery, R.id.iv_lottery_dialog_close);
        assertEquals("javascript:getData()", loaded(activity.mWebView));
    }

    @Test
    public void forAndroidOpensTurntableScratchIdiomOrCloses() throws Exception {
        // Traced by type: 1 opens LuckyTurntableActivity, 2 and 3 open CommonFragmentActivity with
        // PARAM_TYPE SCRATCH or IDIOM, and 4 finishes the activity.
        page(js -> js.forAndroid("{\"type\":1}"));
        assertEquals(LuckyTurntableActivity.class.getName(), next().getComponent().getClassName());
        page(js -> js.forAndroid("{\"type\":2}"));
        assertEquals(CommonFragmentActivity.SCRATCH, next().getIntExtra("PARAM_TYPE", 0));
        page(js -> js.forAndroid("{\"type\":3}"));
        assertEquals(CommonFragmentActivity.IDIOM, next().getIntExtra("PARAM_TYPE", 0));
        page(js -> js.forAndroid("{\"type\":4}"));
        assertTrue(activity.isFinishing());
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the text of a TextView inside a showing dialog by its id.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }
}
