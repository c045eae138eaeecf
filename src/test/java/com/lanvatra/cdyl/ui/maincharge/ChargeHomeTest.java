package com.lanvatra.cdyl.ui.maincharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.util.LoginUtils;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private State.User user;
    private MainActivity activity;
    private ChargeNewFragment home;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("api.base_url", StubServer.start());
    }

    @Before
    public void setUp() throws Exception {
        RetrofitManager.getInstance().createService(ApiService.Login.class)
                .visitorLogin("visitor", "charge-" + UUID.randomUUID(), "1").blockingFirst();
        user = StubServer.state().byToken.get(LoginUtils.getToken());
    }

    private void battery(int status, int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_LEVEL, level));
    }

    private void open(boolean firstLogin) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key_first_login", firstLogin)).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChargeNewFragment) home = (ChargeNewFragment) f;
        }
        idleUntil(() -> home.tvSignInDays.getText().toString().startsWith("连续签到")
                && home.rvDailyTask.getAdapter().getItemCount() > 0);
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void homeFillsAndChargingAccruesEachInterval() throws Exception {
        open(false);
        System.out.println("DBG after open " + android.os.SystemClock.uptimeMillis() + " " + home.tvOnChargingReward.getText() + " " + home.tvSignInDays.getText());
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 50);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG after battery " + android.os.SystemClock.uptimeMillis() + " " + home.tvOnChargingReward.getText());
        assertEquals(View.VISIBLE, home.rlBatteryOnCharge.getVisibility());
        assertEquals("0", home.tvOnChargingReward.getText().toString());
        long t = System.currentTimeMillis();
        later(5);
        System.out.println("5s took " + (System.currentTimeMillis() - t));
        assertEquals("10", home.tvOnChargingReward.getText().toString());
        t = System.currentTimeMillis();
        later(120);
        System.out.println("120s took " + (System.currentTimeMillis() - t));
    }
}
