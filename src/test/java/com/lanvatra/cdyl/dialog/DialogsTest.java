/*
 * Exercises several dialog fragments on a plain AppCompatActivity host, backed by the stub server.
 * Each test logs in as a new visitor with a random device id, then looks up that user's server
 * record by the saved token so it can set or read game state directly. The helpers drive the main
 * looper: idleUntil polls for a condition, settle only waits, passSeconds advances simulated time,
 * and shown finds a showing dialog of a given type.
 */
package com.lanvatra.cdyl.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.util.LoginUtils;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.IdiomRoutes;
import stubserver.ScratchRoutes;
import stubserver.State;
import stubserver.StubServer;

/** The dialogs shown on a plain host activity, as their screens show them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * The server-side record of this test's visitor. Tests write to it to arrange state and read
     * it to check what requests did.
     */
    private State.User user;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        System.setProperty("api.base_url", StubServer.start());
        // blockingFirst waits for the login response, so the token is saved before the next line
        // uses it as the lookup key.
        RetrofitManager.getInstance().createService(ApiService.Login.class)
                .visitorLogin("visitor", "dialog-" + UUID.randomUUID(), "1").blockingFirst();
        user = StubServer.state().byToken.get(LoginUtils.getToken());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    private FragmentManager fm() {
        return host.get().getSupportFragmentManager();
    }

    /**
     * Network work finishes on other threads, so this polls up to 500 rounds of main-looper idle
     * plus a 10 ms sleep, about five seconds. The final assert fails with "timed out" if the
     * condition never held.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Gives a request that should not come time to arrive. */
    private static void settle() throws InterruptedException {
        // Always runs all 100 rounds, about one second, because there is no condition to stop on
        // when waiting for something that should not happen.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void passSeconds(int seconds) {
        // idleFor advances the simulated clock, so delayed tasks such as countdown ticks run
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The shown dialog of that type in the manager, or null. */
    private static <T extends DialogFragment> T shown(FragmentManager fm, Class<T> type) {
        // A fragment counts only when its dialog exists and is showing, so a dismissed fragment
        // still held by the manager gives null.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String btn(View row) {
        return ((TextView) row.findViewById(R.id.get_btn_tv)).getText().toString();
    }

    @Test
    public void salaryCooldownTimersStopWhenTheirRowIsReboundOrTheDialogCloses() throws Exception {
        // Setting level 10 and claiming with "1" before the dialog opens gives rows in three
        // states: one cooling down, claimable ones, and ones above the level.
        IdiomRoutes.game(user).level = 10;
        RetrofitManager.getInstance().createService(ApiService.Idiom.class).receiveSalary("1").blockingFirst();
        SalaryListDialogFragment salary = SalaryListDialogFragment.newInstance();
        salary.show(fm(), null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = salary.getDialog().findViewById(R.id.recyclerview);
        // A colon in the first row's button marks a running countdown, so this waits until the
        // cooling tier is bound.
        idleUntil(() -> list.getChildCount() > 0 && btn(list.getChildAt(0)).contains(":"));

        // Tier 1 cools down for an hour; scrolled down, its row shows the tiers above the rank.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        passSeconds(2);
        // Rows for tiers above 10 expect "升官可领" and lower tiers expect "可领取". After scrolling and
        // two simulated seconds, no visible row may still show a countdown, so a timer from a
        // row's earlier binding must have stopped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int tier = list.getChildAdapterPosition(row) + 1;
            assertEquals("tier " + tier, tier > 10 ? "升官可领" : "可领取", btn(row));
        }

        list.scrollToPosition(0);
        passSeconds(1);
        TextView cooling = list.getChildAt(0).findViewById(R.id.get_btn_tv);
        String left = cooling.getText().toString();
        // 3601 simulated seconds pass the hour-long cooldown. The text captured before dismiss
        // must stay the same, so no tick reached the dismissed dialog's row.
        salary.dismiss();
        passSeconds(3601);
        assertEquals(left, cooling.getText().toString());
    }

    @Test
    public void scratchGuideHidesItsLoadingWhenTheNetworkFails() throws Exception {
        // Points requests at port 1 on localhost so the guide's request fails. The finally block
        // restores the stub server URL even if the wait times out.
        System.setProperty("api.base_url", "http://127.0.0.1:1/");
        try {
            ScratchGuideDialogFragment.actionShow(fm());
            // A toast marks that the failure has been handled.
            idleUntil(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            System.setProperty("api.base_url", StubServer.start());
        }
        assertTrue(shown(fm(), ScratchGuideDialogFragment.class) != null);
        // The guide must still be shown, but no LoadingDialog may still be showing after the
        // failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
    }

    @Test
    public void aSignedDayDoesNotSignInAgain() throws Exception {
        ScratchSignDialogFragment.newInstance(fm());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView top = shown(fm(), ScratchSignDialogFragment.class).getDialog().findViewById(R.id.rv_sign_in_top);
        // Four bound children mean the top list's items are ready to click.
        idleUntil(() -> top.getChildCount() == 4);
        top.getChildAt(0).findViewById(R.id.scratch_sign_item_rly).performClick();
        idleUntil(() -> top.getChildAt(0).findViewById(R.id.scratch_sign_item_right_iv).getVisibility() == View.VISIBLE);
        // Keeps the toast from the first sign-in, so the second click can be shown to raise no new
        // toast text.
        String toast = ShadowToast.getTextOfLatestToast();

        top.getChildAt(0).findViewById(R.id.scratch_sign_item_rly).performClick();
        // settle is used rather than idleUntil because the point is that no second request
        // arrives.
        settle();
        assertEquals(1, ScratchRoutes.game(user).signedDays);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timePacketButtonsCloseItAndTellTheCaller() {
        // A one-element array lets the lambda count. Each of the two buttons should call it once,
        // giving 2.
        int[] told = new int[1];
        for (int id : new int[]{R.id.tv_obtain_coin_close, R.id.i_know_it}) {
            TimePacketDialogFragment packet = TimePacketDialogFragment.actionShow(fm(), "9", "50", () -> told[0]++);
            // Runs the pending show transaction now, so getDialog is no longer null.
            fm().executePendingTransactions();
            packet.getDialog().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shown(fm(), TimePacketDialogFragment.class));
        }
        assertEquals(2, told[0]);
    }

    @Test
    public void giftBoxRecreatedWithoutItsListenerStillClosesOnceOpened() {
        LotteryGiftBoxDialog.newInstance(fm(), () -> { });
        fm().executePendingTransactions();
        // recreate destroys and rebuilds the host, and the restored box no longer holds the lambda
        // listener. Three simulated seconds later it must have closed anyway.
        host.recreate();
        passSeconds(3);
        assertNull(shown(fm(), LotteryGiftBoxDialog.class));
    }
}
