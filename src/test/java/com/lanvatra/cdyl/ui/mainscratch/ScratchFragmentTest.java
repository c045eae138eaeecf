package com.lanvatra.cdyl.ui.mainscratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.ScratchSuccessDialogFragment;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.widget.ScratchView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchFragmentTest {

    private ScratchFragment fragment;

    @Before
    public void setUp() throws Exception {
        System.setProperty("api.base_url", StubServer.start());
        RetrofitManager.getInstance().createService(ApiService.Login.class).visitorLogin("visitor", "device-scratch", "1").blockingFirst();
        StubServer.state().byToken.get(LoginUtils.getToken()).balance = 1234;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("PARAM_TYPE", CommonFragmentActivity.SCRATCH);
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        fragment = (ScratchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> fragment.mSurplusCount_tv.getText().toString().equals("剩余10/10次"));
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void homeFillsBalanceAndRemainingScratches() {
        assertEquals("1234", fragment.mGoldCount_tv.getText().toString());
        assertEquals("剩余10/10次", fragment.mSurplusCount_tv.getText().toString());
    }

    @Test
    public void rubbingTheMainCardScratchesItAndShowsTheReward() throws Exception {
        ScratchView card = fragment.mScratch_main;
        float step = 20 * card.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (float y = 0; y <= card.getHeight(); y += step) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y + step / 2, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));

        idleUntil(() -> successDialog() != null);
        assertEquals("剩余9/10次", fragment.mSurplusCount_tv.getText().toString());
        assertTrue(successDialog().getDialog().isShowing());
    }

    private ScratchSuccessDialogFragment successDialog() {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ScratchSuccessDialogFragment && ((ScratchSuccessDialogFragment) f).getDialog() != null) {
                return (ScratchSuccessDialogFragment) f;
            }
        }
        return null;
    }
}
