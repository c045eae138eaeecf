/*
 * Tests the home tab, ChargeNewFragment inside MainActivity, against StubServer. setUp logs in a
 * new visitor for each test and clears the stored daily charge coins. open then builds
 * MainActivity, waits for the home data, and sends the battery state. Choreographer is paused, so
 * time advances only through frame(), which moves the main looper 16 ms. later(seconds) chains
 * frames so that timers, countdowns and accruals run for a chosen span. Tests then check texts,
 * dialogs in the fragment's child FragmentManager, the server-side user.balance, and the
 * activities started.
 */
package com.lanvatra.cdyl.ui.maincharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.CouldWithdrawDialog;
import com.lanvatra.cdyl.dialog.NewUserAfterDialogFragment;
import com.lanvatra.cdyl.dialog.NewUserBeforeDialogFragment;
import com.lanvatra.cdyl.dialog.NoChargeGuideDialog;
import com.lanvatra.cdyl.dialog.ObtainCoinDialog;
import com.lanvatra.cdyl.dialog.RedPacketDialog;
import com.lanvatra.cdyl.dialog.TransitDialog;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.ui.commonweb.ChargeGameActivity;
import com.lanvatra.cdyl.ui.commonweb.CommonWebActivity;
import com.lanvatra.cdyl.ui.commonweb.LotteryActivity;
import com.lanvatra.cdyl.ui.commonweb.LuckyTurntableActivity;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.ui.sign.SignInCommonDialog;
import com.lanvatra.cdyl.ui.sign.SignInDialog;
import com.lanvatra.cdyl.ui.withdraw.WithdrawActivity;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpTimeUtils;
import com.lanvatra.cdyl.util.SpUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.State;
import stubserver.StubServer;

/** The home tab (MainActivity tab 0) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChargeHomeTest {

    /**
     * Battery states given to battery(): CHARGING makes the tab accrue the charge reward, and
     * DISCHARGING shows the not-charging layout.
     */
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's record of this test's visitor; rewards are checked on its balance, not only on
     * screen.
     */
    private State.User user;
    private MainActivity activity;
    private ChargeNewFragment home;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; tests keep apart by logging in a different visitor each
        // time.
        System.setProperty("api.base_url", StubServer.start());
    }

    @Before
    public void setUp() {
        // Frames only as the clock is moved, so the looping animations do not move it themselves.
        ShadowChoreographer.setPaused(true);
        // A visitor id with a random UUID gives each test a new server user, so sign-ins and
        // claimed coins from earlier tests do not carry over.
        RetrofitManager.getInstance().createService(ApiService.Login.class)
                .visitorLogin("visitor", "charge-" + UUID.randomUUID(), "1").blockingFirst();
        user = StubServer.state().byToken.get(LoginUtils.getToken());
        // The app keeps this store for the process; a device starts the day without coins.
        SpTimeUtils.getInstance(app).setInt("charge_gold_bean", -1);
        SpTimeUtils.getInstance(app).setInt("charge_limit_coin", -1);
    }

    @After
    public void tearDown() {
        // Unpauses the choreographer so later test classes in the same process get frames as
        // usual.
        ShadowChoreographer.setPaused(false);
    }

    /** A user who signed in today already (100 coins), so no sign-in dialog opens on the tab. */
    private void signedInToday() {
        // Records today's sign-in on the server, so the tab does not open the sign-in dialog.
        RetrofitManager.getInstance().createService(ApiService.SignIn.class).signIn("0").blockingFirst();
        // Clears the sign-in's coins so that later balance checks count only what the test earns.
        user.balance = 0;
    }

    /** Account creation time as SplashActivity stores it, secondsAgo before now. */
    private void createdAgo(long secondsAgo) {
        // Formats in the default time zone; createdAgo(60), for example, stores the time one
        // minute before now.
        SpUtils.saveString(app, "key_user_create_at",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsAgo * 1000)));
    }

    private void battery(int status, int level) {
        // A sticky broadcast stays available to receivers registered later. Level is read as a
        // percent: level 30 is later expected to show as 30%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_LEVEL, level));
    }

    /**
     * Opens the home tab and, once its data is in, plugs the charger in or out. (Robolectric hands a
     * sticky broadcast over inside registerReceiver, before BatteryNewServer's listener is set; a
     * device delivers it later, so the broadcast is sent once the tab has registered.)
     */
    private void open(boolean firstLogin, int batteryStatus) throws InterruptedException {
        // key_first_login true sends the tab down the new-user reward path.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key_first_login", firstLogin)).setup().get();
        home = activity.findFragment(ChargeNewFragment.class);
        // The trailing space matters: the sign-in text ends with it once filled. The daily task
        // list must also have rows before the tab counts as loaded.
        idleUntil(() -> home.tvSignInDays.getText().toString().endsWith("天 ")
                && home.rvDailyTask.getAdapter().getItemCount() > 0);
        battery(batteryStatus, 50);
        // Runs the battery receiver's work and a redraw before the test looks at the layout.
        frame();
    }

    /** One frame of time: what is due runs, and the screen is drawn (which lifts layout's barrier). */
    private static void frame() {
        // With the choreographer paused, this runs what falls due within the next 16 ms of looper
        // time and draws one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round moves 16 ms of looper time and sleeps 10 ms of real time so network threads
        // can answer; 300 rounds is about 4.8 s of looper time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            frame();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets time pass frame by frame, so self-reposting runnables and timers run at each of their times. */
    private static void later(double seconds) {
        // Frame count is ceil(seconds × 1000 / 16); later(5), for example, runs ceil(312.5) = 313
        // frames, or 5.008 s.
        for (int i = 0; i < Math.ceil(seconds * 1000 / 16); i++) {
            frame();
        }
    }

    /** The showing dialog of that type among the home tab's dialogs, or null. */
    private <T extends DialogFragment> T shown(Class<T> type) {
        // The tab shows its dialogs through its child FragmentManager, so the activity's manager
        // would not list them; only a showing dialog counts.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Fails through idleUntil if the dialog never shows; otherwise returns the showing instance.
     */
    private <T extends DialogFragment> T await(Class<T> type) throws InterruptedException {
        idleUntil(() -> shown(type) != null);
        return shown(type);
    }

    private static View view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** Clicks like a user, then lets the click's posts run. */
    private static void click(View view) throws Exception {
        // ButterKnife's click guard is static and re-armed through a Handler made on the first
        // test's main looper, which later tests no longer run: re-arm it as that post would.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and set with a null target.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        // Lets the click's posted work and the frame it triggers run before the caller checks
        // anything.
        frame();
    }

    private Intent nextStarted() {
        // Each call takes the next started Intent off the queue, so consecutive calls see
        // consecutive starts; null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeFillsAndChargingAddsOneBeatPerIntervalAcrossReloads() throws Exception {
        // No sign-in today, so the sign-in dialog opens; signing in through it also reloads the
        // home data.
        open(false, CHARGING);
        assertEquals("连续签到0天 ", home.tvSignInDays.getText().toString());
        assertEquals(View.VISIBLE, home.rlBatteryOnCharge.getVisibility());
        assertEquals(View.GONE, home.llBatteryNoCharge.getVisibility());
        assertEquals("0", home.tvOnChargingReward.getText().toString());

        // Signing in reloads the home data: the accrual and the coin timers start over, none twice.
        click(view(await(SignInDialog.class), R.id.tv_sign_in_common));
        idleUntil(() -> home.tvSignInDays.getText().toString().equals("连续签到1天 "));
        // Charging pays 10 per 5 seconds: 10 after 5 s, 20 after 10 s. If reloads left duplicate
        // timers running, 5 s would already show 20.
        later(5);
        assertEquals("10", home.tvOnChargingReward.getText().toString());
        assertEquals(View.GONE, home.llChargeLuckCoin.getVisibility());
        later(5);
        assertEquals("20", home.tvOnChargingReward.getText().toString());

        // Unplugging at 30% stops accrual: after 10 more seconds the reward is still 20, and the
        // battery level shows.
        battery(DISCHARGING, 30);
        later(10);
        assertEquals(View.VISIBLE, home.llBatteryNoCharge.getVisibility());
        assertEquals(View.GONE, home.rlBatteryOnCharge.getVisibility());
        assertEquals("30%", home.tvBatteryLevel.getText().toString());
        assertEquals("20", home.tvOnChargingReward.getText().toString());
    }

    @Test
    public void accrualStopsAtTheDailyMaximum() throws Exception {
        signedInToday();
        ApiService.RedPacket redPacket = RetrofitManager.getInstance().createService(ApiService.RedPacket.class);
        // Four claims of 500 ("recharge") take 2000 coins of today's charge reward, which the tab
        // treats as the daily maximum: nothing accrues and the full tip shows.
        for (int i = 0; i < 4; i++) {
            redPacket.commonReceive("recharge", "500").blockingFirst();
        }
        open(false, CHARGING);
        later(10);
        assertEquals("0", home.tvOnChargingReward.getText().toString());
        assertEquals("充电赚钱已满，请领取奖励", home.tvNoChargeTips.getText().toString());
    }

    @Test
    public void claimingTheChargeRewardShowsItAndLowersTheTotal() throws Exception {
        signedInToday();
        // The stored total is 700; the claim pays 500 and leaves 700 − 500 = 200 shown. The
        // balance is exactly 500 because signedInToday cleared it.
        SpUtils.saveInt(app, "totalChargeReward", 700);
        open(false, CHARGING);
        click(home.rlChargeClickBtn);
        ObtainCoinDialog dialog = await(ObtainCoinDialog.class);
        assertEquals("恭喜获得500现金币", text(dialog, R.id.tv_obtain_coin_num));
        assertEquals("200", home.tvOnChargingReward.getText().toString());
        assertEquals(500, user.balance);
    }

    @Test
    public void luckyCoinAndTimeLimitedCoinAppearAndAreClaimed() throws Exception {
        signedInToday();
        open(false, CHARGING);
        // The lucky coin shows within 3 s of charging; its amount is read off the screen and must
        // equal the credited balance.
        later(3);
        assertEquals(View.VISIBLE, home.llChargeLuckCoin.getVisibility());
        int lucky = Integer.parseInt(home.tvLuckCoinAmount.getText().toString());
        click(home.llChargeLuckCoin);
        ObtainCoinDialog luckyDialog = await(ObtainCoinDialog.class);
        click(view(luckyDialog, R.id.tv_lucky_coin_receive));
        idleUntil(() -> shown(ObtainCoinDialog.class) == null);
        assertEquals(View.GONE, home.llChargeLuckCoin.getVisibility());
        assertEquals(lucky, user.balance);

        // The time-limited coin shows within 95 more seconds. Its amount is worked out as the
        // balance gain, since the claim is credited at once; multiplying through the video then
        // shows and credits 3 × limit, for a balance of lucky + 3 × limit.
        later(95);
        assertEquals(View.VISIBLE, home.llChargeLimitRewardCoin.getVisibility());
        click(home.llChargeLimitRewardCoin);
        ObtainCoinDialog limitDialog = await(ObtainCoinDialog.class);
        int limit = user.balance - lucky;
        assertEquals("恭喜获得" + limit + "现金币", text(limitDialog, R.id.tv_obtain_coin_num));
        click(view(limitDialog, R.id.tv_obtain_coin_multiple_btn));
        click(view(await(TransitDialog.class), R.id.tv_transit_continue));
        idleUntil(() -> text(limitDialog, R.id.tv_obtain_coin_num).equals("恭喜获得" + 3 * limit + "现金币"));
        assertEquals(lucky + 3 * limit, user.balance);
    }

    @Test
    public void notChargingGuideLeadsToTheChargeGameOrTheCoin() throws Exception {
        signedInToday();
        open(false, DISCHARGING);
        // Not charging, so the charge button opens the guide, with its reward button hidden until
        // a lucky coin exists.
        click(home.rlChargeClickBtn);
        NoChargeGuideDialog guide = await(NoChargeGuideDialog.class);
        assertEquals(View.GONE, view(guide, R.id.tv_guide_receive_reward).getVisibility());
        click(view(guide, R.id.tv_guide_play_charge_game));
        assertEquals(ChargeGameActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After 3 s a lucky coin is ready, so a new guide instance, not the first one, offers the
        // reward that opens the lucky-coin part of ObtainCoinDialog.
        later(3);
        click(home.rlChargeClickBtn);
        idleUntil(() -> shown(NoChargeGuideDialog.class) != null && shown(NoChargeGuideDialog.class) != guide);
        click(view(shown(NoChargeGuideDialog.class), R.id.tv_guide_receive_reward));
        assertEquals(View.VISIBLE, view(await(ObtainCoinDialog.class), R.id.cl_obtain_lucky_coin).getVisibility());
    }

    @Test
    public void dailySignInListsTheDaysAndDoublesTheCommonRewardThroughAVideo() throws Exception {
        // An account a day old gets the common sign-in as well: 3 top items, 4 bottom items and 3
        // sign-ins left today.
        createdAgo(24 * 3600);
        open(false, DISCHARGING);
        SignInDialog signIn = await(SignInDialog.class);
        idleUntil(() -> ((RecyclerView) view(signIn, R.id.rv_sign_in_bottom)).getAdapter().getItemCount() == 4);
        assertEquals(3, ((RecyclerView) view(signIn, R.id.rv_sign_in_top)).getAdapter().getItemCount());
        assertEquals("今日剩余3次", text(signIn, R.id.tv_sign_in_num));
        assertEquals(View.VISIBLE, view(signIn, R.id.tv_sign_in_common).getVisibility());

        click(view(signIn, R.id.tv_sign_in_common));
        SignInCommonDialog common = await(SignInCommonDialog.class);
        assertEquals("恭喜获得100现金币", text(common, R.id.tv_common_sign_in_title));
        // Multiplying turns 100 into 200. The 3000 is what the visitor login left in the balance,
        // which this test does not clear.
        click(view(common, R.id.rl_sign_in_multiple));
        idleUntil(() -> text(common, R.id.tv_common_sign_in_title).equals("恭喜获得200现金币"));
        assertEquals(3000 + 200, user.balance);
        assertEquals("连续签到1天 ", home.tvSignInDays.getText().toString());
    }

    @Test
    public void signInCountdownEndingWithTheDialogOpenKeepsThatDialog() throws Exception {
        open(false, DISCHARGING);
        // Signs in without doubling, so a countdown to the next sign-in starts once the days text
        // updates.
        click(view(await(SignInDialog.class), R.id.tv_sign_in_common));
        click(view(await(SignInCommonDialog.class), R.id.tv_sign_in_give_up));
        idleUntil(() -> home.tvSignInDays.getText().toString().equals("连续签到1天 "));
        click(home.tvSignInDays);
        SignInDialog signIn = await(SignInDialog.class);
        idleUntil(() -> text(signIn, R.id.tv_sign_in_num).startsWith("下次签到倒计时"));
        // 121 s outlasts that countdown; the test expects the same open dialog to refresh to 2
        // sign-ins left instead of being replaced.
        later(121);
        assertEquals(signIn, shown(SignInDialog.class));
        assertEquals("今日剩余2次", text(signIn, R.id.tv_sign_in_num));
    }

    @Test
    public void reloadedHomeKeepsOnlyTheLatestSignInCountdown() throws Exception {
        signedInToday();
        open(false, DISCHARGING);
        // After 60 s of waiting the lucky coin is there to claim; any countdown from the first
        // load is then already 60 s old.
        later(60);
        idleUntil(() -> home.llChargeLuckCoin.getVisibility() == View.VISIBLE);
        // Claiming the lucky coin reloads the home data, whose countdown to the next sign-in starts anew.
        home.tvSignInDays.setText("");
        click(home.llChargeLuckCoin);
        click(view(await(ObtainCoinDialog.class), R.id.tv_lucky_coin_receive));
        idleUntil(() -> home.tvSignInDays.getText().length() > 0);
        later(90);
        // No dialog within 90 s, then one within the next 35 s: only the countdown started by the
        // reload fires, not the older one.
        assertNull(shown(SignInDialog.class));
        later(35);
        assertNotNull(shown(SignInDialog.class));
    }

    @Test
    public void firstLoginShowsNewUserRewardThenSeniorSignInAndTheGuide() throws Exception {
        // Created 60 s ago with key_first_login true, the new-user reward opens first, then the
        // sign-in dialog offering only the senior option.
        createdAgo(60);
        open(true, DISCHARGING);
        NewUserBeforeDialogFragment before = await(NewUserBeforeDialogFragment.class);
        assertEquals("0.3", text(before, R.id.tv_new_user_amount));
        click(view(before, R.id.tv_new_user_receive));
        click(view(await(NewUserAfterDialogFragment.class), R.id.tv_new_user_receive_more));
        later(2);

        // Created today: only the senior sign-in is offered.
        SignInDialog signIn = await(SignInDialog.class);
        idleUntil(() -> text(signIn, R.id.tv_sign_in_num).equals("今日剩余3次"));
        assertEquals(View.GONE, view(signIn, R.id.tv_sign_in_common).getVisibility());
        click(view(signIn, R.id.rl_sign_in_senior));
        RedPacketDialog redPacket = await(RedPacketDialog.class);
        click(view(redPacket, R.id.iv_red_packet_open));
        idleUntil(() -> text(redPacket, R.id.tv_red_packet_after_open_obtain_coin).equals("+300现金币"));
        // The senior red packet pays 300 on top of the 3000 that the login left.
        assertEquals(3000 + 300, user.balance);

        // The guide's tip shows whole, inside the window, below the lit turntable.
        frame();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The last child of the decor view is the guide overlay. Its first child is the tip, whose
        // top must lie below the turntable's bottom in window coordinates.
        ViewGroup lighter = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("LighterView", lighter.getClass().getSimpleName());
        View tip = lighter.getChildAt(0);
        int[] turntable = new int[2];
        home.rlChargingTurntable.getLocationInWindow(turntable);
        assertTrue(tip.getLeft() >= 0 && tip.getRight() <= decor.getWidth() && tip.getBottom() <= decor.getHeight()
                && tip.getTop() >= turntable[1] + home.rlChargingTurntable.getHeight());
    }

    @Test
    public void taskRowsOpenTheirPagesByStepTokenOrDownload() throws Exception {
        signedInToday();
        open(false, DISCHARGING);
        RecyclerView daily = home.rvDailyTask;
        assertEquals(4, daily.getAdapter().getItemCount());
        // Expected target of each daily row in order: 0 marks the row that opens LotteryActivity;
        // the others are PARAM_TYPE values for CommonFragmentActivity.
        int[] types = {CommonFragmentActivity.IDIOM, CommonFragmentActivity.SCRATCH, 0, CommonFragmentActivity.GAME};
        for (int i = 0; i < types.length; i++) {
            click(daily.findViewHolderForAdapterPosition(i).itemView);
            Intent intent = nextStarted();
            if (types[i] == 0) {
                assertEquals(LotteryActivity.class.getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(types[i], intent.getIntExtra("PARAM_TYPE", -1));
            }
        }

        // need_token 1 opens the page with the token (type 0), need_token 2 without it (type 1).
        RecyclerView limited = home.rvLimitTask;
        for (int i = 0; i < 2; i++) {
            click(limited.findViewHolderForAdapterPosition(i).itemView);
            Intent intent = nextStarted();
            assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("type", -1));
        }

        // An APK asks for the install permission first, then downloads (the shadow keeps it across tests).
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        click(limited.findViewHolderForAdapterPosition(2).itemView);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The settings screen answers "cancelled" even when the user allowed the installs there.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Although the result is cancelled, the permission now reads as granted and the download
        // starts: one request. A second click downloads straight away, making two.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        click(limited.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void newcomerBannerCountsDownThenOffersTheWithdrawal() throws Exception {
        // Created 597 s ago, so the withdrawal countdown banner shows; 5 s later the offer is
        // expected.
        createdAgo(597);
        open(false, DISCHARGING);
        idleUntil(() -> home.llBottomWithdrawTips.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.llWithdrawCountdown.getVisibility());
        later(5);
        CouldWithdrawDialog could = await(CouldWithdrawDialog.class);
        assertEquals(View.VISIBLE, home.llWithdrawCanWithdrawal.getVisibility());
        click(view(could, R.id.tv_could_withdraw_go));
        assertEquals(WithdrawActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The banner's own button opens the withdrawal too.
        click(home.getView().findViewById(R.id.tv_go_withdraw));
        assertEquals(WithdrawActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void countdownWithoutACreationTimeOffersNoWithdrawal() throws Exception {
        // No creation time is stored in this test, so 3 s in, no withdraw dialog shows.
        signedInToday();
        open(false, DISCHARGING);
        later(3);
        assertNull(shown(CouldWithdrawDialog.class));
    }

    @Test
    public void turntableAndChargeGameEntriesOpenTheirPages() throws Exception {
        signedInToday();
        open(false, DISCHARGING);
        // Each entry starts its page; nextStarted takes them in click order.
        click(home.rlChargingTurntable);
        assertEquals(LuckyTurntableActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.getView().findViewById(R.id.iv_battery_game));
        assertEquals(ChargeGameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
