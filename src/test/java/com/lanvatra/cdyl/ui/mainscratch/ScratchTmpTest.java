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
public class ScratchTmpTest {

    private CommonFragmentActivity activity;
    private ScratchFragment fragment;
    private State.User user;
    private ScratchRoutes.Game game;

    @Before
    public void setUp() throws Exception {
        System.setProperty("api.base_url", StubServer.start());
        RetrofitManager.getInstance().createService(ApiService.Login.class).visitorLogin("visitor", UUID.randomUUID().toString(), "1").blockingFirst();
        user = StubServer.state().byToken.get(LoginUtils.getToken());
        user.balance = 1234;
        game = ScratchRoutes.game(user);
    }

    private void open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("PARAM_TYPE", CommonFragmentActivity.SCRATCH);
        activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        fragment = (ScratchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> fragment.mSurplusCount_tv.getText().toString().startsWith("剩余"));
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Gives a request that should not come time to arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Strokes across the card from the top down to the given share of its height. */
    private static void rub(ScratchView card, float share) {
        float step = 20 * card.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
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
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aScratchRevealsTheMysteriousGiftWhichIsReceived() throws Exception {
        open();
        rub(fragment.mScratch_main, 1);
        Dialog success = awaitDialog(ScratchSuccessDialogFragment.class);
        int balance = user.balance;
        passSeconds(3);
        System.out.println("DBG before close " + text(success, R.id.close_tv) + " listener=" + success.findViewById(R.id.close_tv).hasOnClickListeners());
        success.findViewById(R.id.close_tv).performClick();
        settle();
        System.out.println("DBG after close shown=" + success.isShowing() + " frags=" + fragment.getChildFragmentManager().getFragments());

        awaitDialog(MysteriousGiftDialogFragment.class).findViewById(R.id.gift_iv).performClick();
        idleUntil(() -> fragment.mGoldCount_tv.getText().toString().equals(String.valueOf(balance + 88)));
        assertEquals(String.valueOf(balance + 88), fragment.mGoldCount_tv.getText().toString());
        assertEquals("恭喜获得88现金币", ShadowToast.getTextOfLatestToast());
    }

}
