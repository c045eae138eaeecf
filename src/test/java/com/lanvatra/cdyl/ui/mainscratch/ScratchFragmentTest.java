/*
 * Tests the scratch-card screen, hosted in CommonFragmentActivity with the SCRATCH type, against
 * the stub server's scratch routes. setUp starts the server, logs in a fresh visitor with balance
 * 1234 and takes its game state from ScratchRoutes. Tests can preset counts or signed days before
 * opening the screen, or change them between steps. Touch strokes are sent straight to
 * ScratchView, and results are read from the fragment's views and from dialogs in its child
 * fragment manager. Native graphics mode makes Robolectric run real Android graphics for the
 * card's drawing.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.MysteriousGiftDialogFragment;
import com.lanvatra.cdyl.dialog.ScratchConfirmDialogFragment;
import com.lanvatra.cdyl.dialog.ScratchGuideDialogFragment;
import com.lanvatra.cdyl.dialog.ScratchRuleDialog;
import com.lanvatra.cdyl.dialog.ScratchSignDialogFragment;
import com.lanvatra.cdyl.dialog.ScratchSuccessDialogFragment;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.ui.commonweb.LuckyTurntableActivity;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.widget.ScratchView;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.ScratchRoutes;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchFragmentTest {

    private CommonFragmentActivity activity;
    private ScratchFragment fragment;
    private State.User user;
    /**
     * The visitor's scratch state on the stub server. Tests set elementTimes or signedDays on it
     * and read signedDays back.
     */
    private ScratchRoutes.Game game;

    @Before
    public void setUp() throws Exception {
        // The server's address becomes the API base URL before the visitor login below.
        System.setProperty("api.base_url", StubServer.start());
        RetrofitManager.getInstance().createService(ApiService.Login.class).visitorLogin("visitor", UUID.randomUUID().toString(), "1").blockingFirst();
        user = StubServer.state().byToken.get(LoginUtils.getToken());
        // The starting balance that the home screen and every reward sum are checked against.
        user.balance = 1234;
        game = ScratchRoutes.game(user);
    }

    private void open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("PARAM_TYPE", CommonFragmentActivity.SCRATCH);
        activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        fragment = (ScratchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The remaining-count label starts with 剩余 only once the home data has loaded, so open
        // returns with the screen filled.
        idleUntil(() -> fragment.mSurplusCount_tv.getText().toString().startsWith("剩余"));
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs only the due tasks, without moving the clock, and gives up silently after 500
        // rounds, leaving the next assertion to fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Gives a request that should not come time to arrive. */
    private static void settle() throws InterruptedException {
        // Always runs all 100 rounds, about a second of real time, so a negative check is not made
        // before a stray response could land.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void passSeconds(int seconds) {
        // Moves the looper clock forward and runs every task that falls due in that span, such as
        // the exhausted panel's countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Strokes across the card from the top down to the given share of its height. */
    private static void rub(ScratchView card, float share) {
        // 20 dp converted to pixels, used as the vertical spacing between strokes.
        float step = 20 * card.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Each step sweeps to the right edge at y, then back to the left edge half a step lower.
        // The zigzag covers the band from 0 to share times the height; on a 400 px card, share 0.2
        // covers y from 0 to 80.
        for (float y = 0; y <= card.getHeight() * share; y += step) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y + step / 2, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight() * share, 0));
    }

    /** The shown dialog of that type in the manager, or null. */
    private static <T extends DialogFragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private <T extends DialogFragment> Dialog awaitDialog(Class<T> type) throws InterruptedException {
        idleUntil(() -> shown(fragment.getChildFragmentManager(), type) != null);
        return shown(fragment.getChildFragmentManager(), type).getDialog();
    }

    private static String text(Object root, int id) {
        // The search root may be a Dialog or a View; anything else fails the cast.
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void homeFillsBalanceAndRemainingScratches() throws Exception {
        open();
        assertEquals("1234", fragment.mGoldCount_tv.getText().toString());
        assertEquals("剩余10/10次", fragment.mSurplusCount_tv.getText().toString());
    }

    @Test
    public void rubbingTheMainCardPastItsThresholdScratchesItAndShowsTheReward() throws Exception {
        open();
        // A stroke over a fifth of the card stays below the threshold, so after settling the
        // remaining count is still 10.
        rub(fragment.mScratch_main, 0.2f);
        settle();
        assertEquals("剩余10/10次", fragment.mSurplusCount_tv.getText().toString());

        // A full rub scratches the card: one use is spent and the success dialog names a whole
        // number of coins.
        rub(fragment.mScratch_main, 1);
        Dialog success = awaitDialog(ScratchSuccessDialogFragment.class);
        assertEquals("剩余9/10次", fragment.mSurplusCount_tv.getText().toString());
        assertTrue(text(success, R.id.idiom_title_tv).matches("恭喜获得\\d+现金币"));
    }

    @Test
    public void rubbingTheGoldCardScratchesItAndAVideoDoublesTheReward() throws Exception {
        open();
        // The gold card's reward is read from the screen before scratching, to check the dialog
        // and the doubling against it.
        int amount = Integer.parseInt(fragment.mRewardCount_tv.getText().toString());
        rub(fragment.mScratchSubsidiary_card, 1);
        Dialog success = awaitDialog(ScratchSuccessDialogFragment.class);
        assertEquals("恭喜获得" + amount + "现金币", text(success, R.id.idiom_title_tv));

        success.findViewById(R.id.double_reward_rly).performClick();
        // The video doubles the reward. The balance label then shows 1234 plus twice the amount; a
        // reward of 50 gives 1334.
        idleUntil(() -> text(success, R.id.idiom_title_tv).equals("恭喜获得" + 2 * amount + "现金币"));
        assertEquals("恭喜获得" + 2 * amount + "现金币", text(success, R.id.idiom_title_tv));
        assertEquals(String.valueOf(1234 + 2 * amount), fragment.mGoldCount_tv.getText().toString());
    }

    @Test
    public void aScratchRevealsTheMysteriousGiftWhichIsReceived() throws Exception {
        open();
        rub(fragment.mScratch_main, 1);
        Dialog success = awaitDialog(ScratchSuccessDialogFragment.class);
        // The balance after the scratch reward, so the gift's 88 coins are measured on their own.
        int balance = user.balance;
        passSeconds(3);
        success.findViewById(R.id.close_tv).performClick();
        // Runs the pending fragment transactions now, so the gift dialog can be found without
        // waiting.
        fragment.getChildFragmentManager().executePendingTransactions();

        shown(fragment.getChildFragmentManager(), MysteriousGiftDialogFragment.class).getDialog().findViewById(R.id.gift_iv).performClick();
        idleUntil(() -> fragment.mGoldCount_tv.getText().toString().equals(String.valueOf(balance + 88)));
        assertEquals(String.valueOf(balance + 88), fragment.mGoldCount_tv.getText().toString());
        assertEquals("恭喜获得88现金币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTodaysCellSignsInAndTheConfirmShowsTheAmount() throws Exception {
        open();
        fragment.mSign_dcv.performClick();
        Dialog dialog = awaitDialog(ScratchSignDialogFragment.class);
        ScratchSignDialogFragment sign = shown(fragment.getChildFragmentManager(), ScratchSignDialogFragment.class);
        RecyclerView top = dialog.findViewById(R.id.rv_sign_in_top);
        RecyclerView bottom = dialog.findViewById(R.id.rv_sign_in_bottom);
        // The seven days are laid out as four cells above and three below; the wait covers their
        // layout.
        idleUntil(() -> top.getChildCount() == 4 && bottom.getChildCount() == 3);
        assertEquals("今天", text(top.getChildAt(0), R.id.day_tv));
        assertEquals("第7天", text(bottom.getChildAt(2), R.id.day_tv));

        // A tap on day two rather than today's cell signs nothing, so signedDays is still 0 after
        // settling.
        top.getChildAt(1).findViewById(R.id.scratch_sign_item_rly).performClick();
        settle();
        assertEquals(0, game.signedDays);
        top.getChildAt(0).findViewById(R.id.scratch_sign_item_rly).performClick();
        idleUntil(() -> shown(sign.getChildFragmentManager(), ScratchConfirmDialogFragment.class) != null);
        // The confirm dialog lives in the sign dialog's own child manager. It reports 100 coins,
        // and the balance becomes 1234 + 100 = 1334.
        assertEquals("100", text(shown(sign.getChildFragmentManager(), ScratchConfirmDialogFragment.class).getDialog(), R.id.gold_count_tv));
        idleUntil(() -> fragment.mGoldCount_tv.getText().toString().equals("1334"));
        assertEquals("1334", fragment.mGoldCount_tv.getText().toString());
    }

    @Test
    public void earlierSignedDaysStayFadedWhenTodayIsSigned() throws Exception {
        // With day one already signed, today is the second cell.
        game.signedDays = 1;
        open();
        fragment.mSign_dcv.performClick();
        RecyclerView top = awaitDialog(ScratchSignDialogFragment.class).findViewById(R.id.rv_sign_in_top);
        idleUntil(() -> top.getChildCount() == 4);
        top.getChildAt(1).findViewById(R.id.scratch_sign_item_rly).performClick();
        idleUntil(() -> top.getChildAt(1).findViewById(R.id.scratch_sign_item_right_iv).getVisibility() == View.VISIBLE);
        // After today is signed, day one's background stays at alpha 128 of 255 while today's is
        // fully opaque.
        assertEquals(128, top.getChildAt(0).findViewById(R.id.scratch_sign_item_rly).getBackground().getAlpha());
        assertEquals(255, top.getChildAt(1).findViewById(R.id.scratch_sign_item_rly).getBackground().getAlpha());
    }

    @Test
    public void aFinishedSignInToastsAndHidesItsButton() throws Exception {
        open();
        // Set after opening, so the home screen loads normally and only the sign button's request
        // sees all seven days taken.
        game.signedDays = 7;
        fragment.mSign_dcv.performClick();
        idleUntil(() -> fragment.mSign_dcv.getVisibility() == View.GONE);
        assertEquals("新手礼已全部领取完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.mSign_dcv.getVisibility());
        assertNull(shown(fragment.getChildFragmentManager(), ScratchSignDialogFragment.class));
    }

    @Test
    public void rulesShowNumberedRows() throws Exception {
        open();
        fragment.mRule_tv.performClick();
        RecyclerView rows = awaitDialog(ScratchRuleDialog.class).findViewById(R.id.rv_sign_rule);
        // The rules list has four rows, numbered 1 to 4 in order.
        idleUntil(() -> rows.getChildCount() == 4);
        assertEquals(4, rows.getChildCount());
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_rule_item));
        assertEquals("4", text(rows.getChildAt(3), R.id.tv_rule_item));
        assertTrue(text(rows.getChildAt(2), R.id.tv_rule).startsWith("金币卡每天可刮"));
    }

    @Test
    public void firstVisitShowsTheGuideDialogThenTheOverlayOnEachCard() throws Exception {
        open();
        Dialog guide = awaitDialog(ScratchGuideDialogFragment.class);
        idleUntil(() -> text(guide, R.id.money_tv).equals("500"));
        assertEquals("500", text(guide, R.id.money_tv));
        // The guide's continue button adds the overlay to the window's decor view, starting at
        // scratch_1.
        guide.findViewById(R.id.goeson_tv).performClick();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        idleUntil(() -> decor.findViewById(R.id.scratch_1) != null);
        assertEquals(View.VISIBLE, decor.findViewById(R.id.scratch_1).getVisibility());

        // Tapping the topmost decor child, the overlay, moves it from scratch_1 to scratch_2.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, decor.findViewById(R.id.scratch_2).getVisibility());
        assertEquals(View.GONE, decor.findViewById(R.id.scratch_1).getVisibility());
        // A second open shows no guide, so the first visit is remembered across activities.
        open();
        assertNull(shown(fragment.getChildFragmentManager(), ScratchGuideDialogFragment.class));
    }

    @Test
    public void noScratchLeftShowsTheExhaustedPanelWithItsCountdownAndAnotherGame() throws Exception {
        // No scratches are left before the screen opens.
        game.elementTimes = 0;
        open();
        assertEquals("剩余0/10次", fragment.mSurplusCount_tv.getText().toString());
        assertEquals(View.VISIBLE, fragment.mExhaust_rly.getVisibility());
        String time = fragment.mTime_tv.getText().toString();
        // Two seconds of clock are enough to change the countdown text.
        passSeconds(2);
        assertNotEquals(time, fragment.mTime_tv.getText().toString());

        fragment.mClick_tryother_tv.performClick();
        assertEquals(LuckyTurntableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
