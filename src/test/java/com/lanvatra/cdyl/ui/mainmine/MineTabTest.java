/*
 * Drives MainActivity's mine tab under Robolectric against the stub server. It covers the balance
 * and its reloads, the withdraw grid, the newcomer countdown row, the sign-in dialogs, the
 * shortcut pages, the hidden device info and the update offer. setUp logs in a fresh visitor whose
 * State.User record the server holds by token, so a test sets the balance on the server side and
 * waits for the UI to show it. Waiting goes through idleUntil, which advances the main looper's
 * clock in 50 ms steps while polling a condition. The helpers are public static, so other test
 * classes can call them too.
 */
package com.lanvatra.cdyl.ui.mainmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.WithdrawResultBean;
import com.lanvatra.cdyl.dialog.RedPacketDialog;
import com.lanvatra.cdyl.dialog.WithdrawFailedDialogFragment;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.ui.commonweb.CommonWebActivity;
import com.lanvatra.cdyl.ui.commonweb.LuckyTurntableActivity;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.ui.setting.SettingActivity;
import com.lanvatra.cdyl.ui.sign.SignInCommonDialog;
import com.lanvatra.cdyl.ui.sign.SignInDialog;
import com.lanvatra.cdyl.ui.withdraw.WithdrawActivity;
import com.lanvatra.cdyl.ui.withdraw.WithdrawSuccessActivity;
import com.lanvatra.cdyl.ui.wxbind.WxBindActivity;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.PackageUtils;
import com.lanvatra.cdyl.util.SpUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/**
 * The mine tab as a user reaches it: MainActivity, then its "mine" tab button.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * The stub server's record for the visitor that setUp logged in. Tests write its balance
     * directly to change what the app's next request returns.
     */
    private State.User user;
    /**
     * The server's Android version as it stood before setUp overwrote it. tearDown puts it back,
     * so later tests see the stub's own value.
     */
    private int published;
    /**
     * Set by openMineTab, together with mine; both are null until a test calls it.
     */
    private MainActivity activity;
    private MineFragment mine;

    /** Before the application starts: MyApplication reads the server address for the update check. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class, so each setUp's login call finds the server already up.
        System.setProperty("api.base_url", StubServer.start());
    }

    @Before
    public void setUp() throws Exception {
        // Must come before anything that clicks, because an earlier test may have left the static
        // ButterKnife flag switched off.
        freshClicks();
        user = login();
        // Matching the server's version to the installed one makes the first show's version check
        // report that the app is current. The update-dialog test raises the value again after
        // setUp.
        published = StubServer.state().androidVersionNumber;
        StubServer.state().androidVersionNumber = PackageUtils.getVersionCode(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StubServer.state().androidVersionNumber = published;
    }

    /** A fresh visitor through the app's own login call; the token is kept as the app keeps it. */
    public static State.User login() {
        // blockingFirst makes the login finish before the token is looked up. The random UUID
        // differs on each call, and the sign-in test relies on that to get a second, separate
        // user.
        RetrofitManager.getInstance().createService(ApiService.Login.class)
                .visitorLogin("visitor", UUID.randomUUID().toString(), "1").blockingFirst();
        return StubServer.state().byToken.get(LoginUtils.getToken());
    }

    /**
     * ButterKnife ignores clicks until a main-looper task it posted has run; a test that ended
     * before that task leaves every later test's first click ignored.
     */
    public static void freshClicks() throws Exception {
        // The field is static, so setBoolean takes null as its target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap on a ButterKnife-bound view, then the main looper runs what it posted. */
    public static void click(View view) {
        view.performClick();
        // idle runs only the tasks already due without moving the clock, so delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (clock included, for refresh and number animations) until done. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any idling, so one that already holds returns at once.
        // At most 300 rounds of 50 ms give about 15 s of looper time. The real 5 ms sleep gives
        // work on other threads, such as requests to the stub server, time to finish.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The next activity the app started, of the given class (others started meanwhile are skipped). */
    public static Intent started(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        // Started intents are consumed in order and non-matching ones are dropped. A later call
        // therefore cannot find an activity an earlier call skipped past, and an empty queue ends
        // in the AssertionError.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Records the app's EventBus messages while registered. */
    public static class Events {
        /**
         * Each entry is the message type, plus ":" and the message when the message is non-null;
         * type 118 with no message is recorded as "118".
         */
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            seen.add(event.getType() + (event.getMsg() == null ? "" : ":" + event.getMsg()));
        }
    }

    /** The shown dialog fragment of the given class. */
    public static <T extends DialogFragment> T dialog(FragmentManager fm, Class<T> cls) {
        // Only a dialog that is currently showing counts, so a dismissed fragment still attached
        // to the manager is skipped. Returns the first match in the manager's order, or null.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private void openMineTab() throws InterruptedException {
        // setup takes the activity through create, start, resume and visible before the tab button
        // is tapped.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_main_mine).performClick();
        mine = activity.findFragment(MineFragment.class);
        // Waits for both adapter items and laid-out children, because tap needs view holders to
        // exist.
        idleUntil(() -> mine.getView() != null && mine.mRvWithdrawAmount.getAdapter().getItemCount() > 0
                && mine.mRvWithdrawAmount.getChildCount() > 0);
        // Drops the activities started while opening, so later started() calls see only those
        // caused by the test's own taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private <T extends DialogFragment> T shown(Class<T> cls) {
        // The mine tab's dialogs live in its child fragment manager, not the activity's.
        return dialog(mine.getChildFragmentManager(), cls);
    }

    private String coins() {
        return mine.mTvCoinAmount.getText().toString();
    }

    private void tapCell(int position) throws InterruptedException {
        // Retries through idleUntil until tap reports a click, letting the grid finish re-binding
        // after a reload.
        idleUntil(() -> tap(position));
    }

    /** Taps the cell once the grid shows the current list; false while it is being redrawn. */
    private boolean tap(int position) {
        RecyclerView.ViewHolder cell = mine.mRvWithdrawAmount.findViewHolderForAdapterPosition(position);
        // While adapter updates are pending after a reload, a holder can be missing or bound to
        // another position. Clicking it then would hit a stale cell.
        if (cell == null || mine.mRvWithdrawAmount.hasPendingAdapterUpdates() || cell.getAdapterPosition() != position) {
            return false;
        }
        cell.itemView.performClick();
        return true;
    }

    public static void clickInDialog(DialogFragment dialog, int id) {
        // The dialog must be showing: otherwise getDialog() is null and this throws.
        dialog.getDialog().findViewById(id).performClick();
    }

    private int checkedTab() {
        // The checked bottom-tab button; the tests use it to confirm that a dialog button switched
        // to the home tab.
        return ((RadioGroup) activity.findViewById(R.id.rg_main)).getCheckedRadioButtonId();
    }

    @Test
    public void mineTabShowsBalanceGridAndFeedAdAndReloads() throws Exception {
        // Set before opening, so the tab's first load already reads 12345.
        user.balance = 12345;
        openMineTab();
        // A balance of 12345 is expected to read as 约1.23元. The wait also lets the number
        // animation settle before coins() is read.
        idleUntil(() -> "约1.23元".equals(mine.mTvYuanAmount.getText().toString()));
        assertEquals("12345", coins());
        // The newcomer's amount has its own row; the grid holds the others.
        assertEquals(5, mine.mRvWithdrawAmount.getAdapter().getItemCount());
        assertTrue(mine.mAdvertContainer.getChildCount() > 0);
        // The version check of the first show: the server has the installed version.
        idleUntil(() -> ShadowToast.showedToast("当前已是最新版本"));

        // Each reload path gets a new balance, so a stale value cannot pass: event 107, then event
        // 118, then a pull-to-refresh through autoRefresh.
        user.balance = 20000;
        EventBusUtils.post(new MessageEvent(107));
        idleUntil(() -> "20000".equals(coins()));
        user.balance = 30000;
        EventBusUtils.post(new MessageEvent(118));
        idleUntil(() -> "30000".equals(coins()));
        user.balance = 40000;
        mine.mSrl.autoRefresh();
        idleUntil(() -> "40000".equals(coins()));
    }

    @Test
    public void gridTapBindsFirstThenWithdrawsAndAboveTheBalanceSendsToEarnMore() throws Exception {
        // The first cell's withdrawal takes 10000 coins, reported as amount "1", leaving 5000. The
        // second cell then asks for more than that.
        user.balance = 15000;
        openMineTab();
        tapCell(0);
        // The fresh visitor has no WeChat binding, so the first tap must open the binding screen;
        // started fails the test otherwise.
        started(WxBindActivity.class);

        // What WxBindActivity does once WeChat answered: bind, then event 118.
        RetrofitManager.getInstance().createService(ApiService.Login.class).wxBind("code").blockingFirst();
        EventBusUtils.post(new MessageEvent(118));
        // Bound once the reloaded way arrived: until then a tap still opens the binding screen.
        idleUntil(() -> tap(0) && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        // The withdrawal completes asynchronously. Waiting for both the deducted balance and a
        // queued activity, using peek so nothing is consumed, means the intent exists before
        // started reads it.
        idleUntil(() -> user.balance == 5000 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WithdrawResultBean result = (WithdrawResultBean) started(WithdrawSuccessActivity.class).getSerializableExtra("PARAM_DATA");
        assertEquals("1", result.getAmount());

        tapCell(1);
        // The amount exceeds the remaining 5000, so the failure dialog appears and the balance
        // stays unchanged.
        idleUntil(() -> shown(WithdrawFailedDialogFragment.class) != null);
        WithdrawFailedDialogFragment failed = shown(WithdrawFailedDialogFragment.class);
        assertEquals("现金币余额不足，快去赚钱吧",
                ((TextView) failed.getDialog().findViewById(R.id.tv_withdraw_failed_content)).getText().toString());
        assertEquals(5000, user.balance);
        // The dialog's earn-money button switches the main screen to the home tab.
        clickInDialog(failed, R.id.tv_withdraw_failed_gain_money);
        assertEquals(R.id.rb_main_home, checkedTab());
    }

    @Test
    public void newcomerRowCountsDownAndOpensTheWithdrawScreenWhenDone() throws Exception {
        openMineTab();
        assertEquals(View.VISIBLE, mine.mRlMineFirstWithdraw.getVisibility());
        assertEquals("提现0.3元", mine.mTvFirstWithdrawAmount.getText().toString());

        // Calls the countdown callback directly rather than waiting for the timer; 125000 ms,
        // which is 125 s, is formatted as 00:02:05.
        activity.getWithdrawCountDownTimer().onCountDown(125000);
        assertEquals(View.VISIBLE, mine.mLlWithdrawCountdown.getVisibility());
        assertEquals(View.GONE, mine.mTvFirstWithdrawAmount.getVisibility());
        assertEquals("00:02:05", mine.mTvWithdrawCountdown.getText().toString());
        // While the countdown runs, tapping the row gives the failure dialog, whose button again
        // leads to the home tab.
        click(mine.mLlWithdrawCountdown);
        idleUntil(() -> shown(WithdrawFailedDialogFragment.class) != null);
        clickInDialog(shown(WithdrawFailedDialogFragment.class), R.id.tv_withdraw_failed_gain_money);
        assertEquals(R.id.rb_main_home, checkedTab());

        // onFinish hides the countdown and brings back the amount button, which then opens
        // WithdrawActivity.
        activity.getWithdrawCountDownTimer().onFinish();
        assertEquals(View.GONE, mine.mLlWithdrawCountdown.getVisibility());
        click(mine.mTvFirstWithdrawAmount);
        started(WithdrawActivity.class);
    }

    @Test
    public void signInCommonThenDoubleThenSeniorAfterAVideo() throws Exception {
        // Accounts made today see only the senior sign-in.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "key_user_create_at",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L * 2)));
        openMineTab();
        // The sign-ins' coins alone: a new user holds the newcomer red packet's.
        user.balance = 0;
        SignInDialog signIn = openSignIn();
        clickInDialog(signIn, R.id.tv_sign_in_common);
        idleUntil(() -> shown(SignInCommonDialog.class) != null);
        // The common sign-in's coins alone, kept so the doubled total can be told apart.
        int amount = user.balance;
        assertTrue(amount > 0);
        SignInCommonDialog common = shown(SignInCommonDialog.class);
        clickInDialog(common, R.id.rl_sign_in_multiple);
        // The doubling option is done once the balance has grown past the single amount and the
        // option is hidden.
        idleUntil(() -> user.balance > amount && common.getDialog().findViewById(R.id.rl_sign_in_multiple).getVisibility() == View.GONE);
        // The balance was zeroed first, so the title's figure is the two sign-in rewards together.
        assertEquals("恭喜获得" + user.balance + "现金币",
                ((TextView) common.getDialog().findViewById(R.id.tv_common_sign_in_title)).getText().toString());

        // A new visitor replaces the stored token, so later requests act for this account and its
        // own sign-in state.
        State.User senior = login();
        senior.balance = 0;
        clickInDialog(common, R.id.tv_common_sign_in_more);
        signIn = openSignIn();
        clickInDialog(signIn, R.id.rl_sign_in_senior);
        // The senior sign-in shows a red packet; opening it credits the senior user and reveals
        // the after-open panel with the amount.
        idleUntil(() -> shown(RedPacketDialog.class) != null);
        RedPacketDialog packet = shown(RedPacketDialog.class);
        clickInDialog(packet, R.id.iv_red_packet_open);
        idleUntil(() -> senior.balance > 0 && packet.getDialog().findViewById(R.id.cl_red_packet_after_open).getVisibility() == View.VISIBLE);
        assertEquals("+" + senior.balance + "现金币",
                ((TextView) packet.getDialog().findViewById(R.id.tv_red_packet_after_open_obtain_coin)).getText().toString());
    }

    private SignInDialog openSignIn() throws InterruptedException {
        click(activity.findViewById(R.id.tv_mine_sign_in));
        // Returns only once the senior option is visible, so callers can tap it straight away.
        idleUntil(() -> shown(SignInDialog.class) != null && shown(SignInDialog.class).getDialog()
                .findViewById(R.id.rl_sign_in_senior).getVisibility() == View.VISIBLE);
        return shown(SignInDialog.class);
    }

    @Test
    public void shortcutsOpenTheirPages() throws Exception {
        openMineTab();
        // Each shortcut is checked by the activity it started and by its extra. The withdraw
        // record and rules pages pass url to CommonWebActivity, the turntable passes key_url, and
        // the idiom game passes PARAM_TYPE.
        click(activity.findViewById(R.id.tv_mine_setting));
        started(SettingActivity.class);
        click(activity.findViewById(R.id.tv_withdraw_record));
        assertEquals("http://api.example:443//webview/withdrawaldetails.html", started(CommonWebActivity.class).getStringExtra("url"));
        click(activity.findViewById(R.id.tv_withdraw_rule));
        assertEquals("http://api.example:443//webview/withdraw_rules.html", started(CommonWebActivity.class).getStringExtra("url"));
        click(activity.findViewById(R.id.tv_mine_turntable));
        assertEquals("http://api.example:443/webview/bigroate.html", started(LuckyTurntableActivity.class).getStringExtra("key_url"));
        click(activity.findViewById(R.id.tv_mine_idiom));
        assertEquals(CommonFragmentActivity.IDIOM, started(CommonFragmentActivity.class).getIntExtra("PARAM_TYPE", 0));
    }

    @Test
    public void tenQuickTapsOnTheCoinLabelRevealTheDeviceInfo() throws Exception {
        openMineTab();
        // performClick without idling leaves the fake clock still, so all ten taps count as quick.
        // The ninth leaves the info hidden and the tenth shows it.
        for (int i = 0; i < 9; i++) {
            mine.mTvMineCoin.performClick();
        }
        assertEquals(View.GONE, mine.mTvDeviceInfo.getVisibility());
        mine.mTvMineCoin.performClick();
        assertEquals(View.VISIBLE, mine.mTvDeviceInfo.getVisibility());
        assertTrue(mine.mTvDeviceInfo.getText().toString().contains("androidIdMd5："));
    }

    @Test
    public void newerServerVersionIsOfferedThroughTheUpdateDialog() throws Exception {
        // One above the installed version, so the first show's check offers an update; tearDown
        // restores the value.
        StubServer.state().androidVersionNumber = PackageUtils.getVersionCode(RuntimeEnvironment.getApplication()) + 1;
        openMineTab();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本：" + StubServer.state().androidVersionNumber + ".0", shadowOf(offer).getTitle().toString());
    }
}
