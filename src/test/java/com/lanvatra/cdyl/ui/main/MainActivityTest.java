/*
 * Tests MainActivity and CommonFragmentActivity under Robolectric against StubServer, each test
 * after a visitor login made straight through the Retrofit service in logIn. Tests drive
 * MainActivity with key events, view clicks and EventBus messages. They then check toasts, which
 * single tab fragment is visible, fragments in the support FragmentManager, and texts filled from
 * server answers. Server answers arrive off the main thread, so await keeps idling the main looper
 * until its condition holds and fails the test after about 5 seconds.
 */
package com.lanvatra.cdyl.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.TimePacketDialogFragment;
import com.lanvatra.cdyl.dialog.TransitDialog;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.ui.maincharge.ChargeNewFragment;
import com.lanvatra.cdyl.ui.mainidiom.IdiomFragment;
import com.lanvatra.cdyl.ui.mainmine.MineFragment;
import com.lanvatra.cdyl.ui.mainscratch.ScratchFragment;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.ToastUtils;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void logIn() throws Exception {
        // The property must be set before the Retrofit service is created, so that its requests go
        // to the StubServer address that start returns.
        System.setProperty("api.base_url", StubServer.start());
        // A visitor's login, as the splash screen makes it: the net layer keeps the token.
        RetrofitManager.getInstance().createService(ApiService.Login.class)
                .visitorLogin("visitor", UUID.randomUUID().toString(), "1").blockingFirst();
        // Every test needs a saved token; failing here keeps later failures from being blamed on
        // the screens.
        assertTrue(LoginUtils.isLogin());
    }

    @Test
    public void backOnceHintsTwiceClosesEverything() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first Back only shows the exit hint; a second Back right after it finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.main_hint_exit), ShadowToast.getTextOfLatestToast());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void fourTabsSwitchAndEachFillsFromTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is first, and its sign-in text is filled only once the server answers.
        await(() -> text(main, R.id.tv_charge_sign_in).startsWith("连续签到"));

        main.findViewById(R.id.rb_main_task).performClick();
        assertTrue(shown(main) instanceof IdiomFragment);
        await(() -> !text(main, R.id.answer_1_tv).trim().isEmpty());

        main.findViewById(R.id.rb_main_game).performClick();
        assertTrue(shown(main) instanceof ScratchFragment);
        // Read from the server after switching tabs, so the shown coin count is compared with what
        // the server holds at that moment.
        String balance = String.valueOf(StubServer.state().byToken.get(LoginUtils.getToken()).balance);
        await(() -> text(main, R.id.gold_count_tv).equals(balance));

        main.findViewById(R.id.rb_main_mine).performClick();
        assertTrue(shown(main) instanceof MineFragment);
        await(() -> !text(main, R.id.tv_mine_coin_amount).trim().isEmpty());
    }

    @Test
    public void floatingCashClaimsThenAVideoThenTheReward() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the floating cash claims it: its last child turns into the claimed label, and a
        // TransitDialog is added.
        main.findViewById(R.id.float_view).performClick();
        await(() -> dialog(main, TransitDialog.class) != null);
        android.view.ViewGroup cash = main.findViewById(R.id.float_view);
        assertEquals("已领取", ((TextView) cash.getChildAt(cash.getChildCount() - 1)).getText().toString());

        // Closing the transit dialog runs the rewarded video; the reward dialog appears only after
        // that.
        dialog(main, TransitDialog.class).getDialog().findViewById(R.id.iv_transit_close).performClick();
        // The rewarded video plays and closes, then the reward shows.
        await(() -> dialog(main, TimePacketDialogFragment.class) != null);
    }

    @Test
    public void tabEventsSwitchTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_main);

        // MessageEvent 114 carries the tab to select: 1144 is the task tab and 1141 the home tab.
        // The radio check right after post expects the event to be handled before post returns.
        EventBusUtils.post(new MessageEvent(114, 1144));
        assertEquals(R.id.rb_main_task, tabs.getCheckedRadioButtonId());
        assertTrue(shown(main) instanceof IdiomFragment);

        EventBusUtils.post(new MessageEvent(114, 1141));
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());
        assertTrue(shown(main) instanceof ChargeNewFragment);
    }

    @Test
    public void commonFragmentActivityOpensIdiomAndScratchPages() {
        assertPage(CommonFragmentActivity.IDIOM, "猜成语", IdiomFragment.class);
        assertPage(CommonFragmentActivity.SCRATCH, "刮现金", ScratchFragment.class);
    }

    /**
     * Starts CommonFragmentActivity from a plain activity with the given type. It then builds the
     * page from that Intent and idles so the fragment transaction commits before the title and the
     * fragment in R.id.container are checked.
     */
    private static void assertPage(int type, String title, Class<?> fragment) {
        android.app.Activity from = Robolectric.setupActivity(android.app.Activity.class);
        CommonFragmentActivity.startActivity(from, type);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonFragmentActivity page = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_action_bar_title)).getText().toString());
        assertTrue(fragment.isInstance(page.getSupportFragmentManager().findFragmentById(R.id.container)));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first fragment of the type whether or not its dialog is showing, and null when
     * there is none.
     */
    private static <T extends Fragment> T dialog(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Idles first so pending fragment transactions apply. It fails if more than one fragment is
     * not hidden, and returns null if every fragment is hidden.
     */
    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * Up to 500 rounds of idling plus a 10 ms sleep; the final assertion turns a timeout into a
     * test failure instead of a silent pass.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
