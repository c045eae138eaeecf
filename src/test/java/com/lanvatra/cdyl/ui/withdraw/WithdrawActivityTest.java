/*
 * Drives the withdraw screen through real API calls against the server that MineTabTest starts. It
 * checks the balance display, the two web links, the WeChat-binding gate, the newcomer wait and
 * the success screen. Each test logs in a fresh user and keeps that user's server-side record in
 * user, so assertions can see whether a withdrawal really happened. The events subscriber records
 * posted EventBus events. Answers arrive asynchronously, so every step that waits on the server
 * polls the main looper through idleUntil instead of asserting at once.
 */
package com.lanvatra.cdyl.ui.withdraw;

import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.click;
import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.clickInDialog;
import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.dialog;
import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.idleUntil;
import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.WithdrawFailedDialogFragment;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.commonweb.CommonWebActivity;
import com.lanvatra.cdyl.ui.mainmine.MineTabTest;
import com.lanvatra.cdyl.ui.wxbind.WxBindActivity;
import com.lanvatra.cdyl.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/**
 * The withdraw screen ("我的余额") as ActivityManagers.startWithdraw opens it, and its success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /**
     * Shared subscriber type from MineTabTest. It is registered in setUp and unregistered in
     * tearDown, so events posted in one test never show up in another.
     */
    private final MineTabTest.Events events = new MineTabTest.Events();
    /**
     * Server-side record of the logged-in user. Tests set balance on it directly to build a case,
     * and read it afterwards to tell whether money left the account.
     */
    private State.User user;
    private WithdrawActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, because every test logs in against the same server.
        MineTabTest.startServer();
    }

    @Before
    public void setUp() throws Exception {
        MineTabTest.freshClicks();
        user = MineTabTest.login();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private void open() throws InterruptedException {
        // setup() runs the activity through create, start and resume. Waiting for grid children
        // means the amount list has loaded. Clearing started activities after that keeps anything
        // launched while loading from being mistaken for the result of a later tap.
        activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        idleUntil(() -> activity.mRv.getChildCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void createdMinutesAgo(int minutes) {
        // Stores the account creation time as local "yyyy-MM-dd HH:mm:ss", which the newcomer rule
        // reads. The 60000L literal makes the product a long, so 11 minutes gives a time 660000 ms
        // before now.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "key_user_create_at",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L)));
    }

    private String failedText() {
        // Returns the failure dialog currently held by the fragment manager. Callers must make
        // sure it is showing, otherwise getDialog on a missing fragment fails.
        WithdrawFailedDialogFragment failed = dialog(activity.getSupportFragmentManager(), WithdrawFailedDialogFragment.class);
        return ((TextView) failed.getDialog().findViewById(R.id.tv_withdraw_failed_content)).getText().toString();
    }

    /** The amount's text colour in that cell, 0 while the grid is between layouts. */
    private int amountColor(int position) {
        RecyclerView.ViewHolder holder = activity.mRv.findViewHolderForAdapterPosition(position);
        // Because a missing holder yields 0, idleUntil conditions on a colour simply keep polling
        // until the cell is laid out again.
        return holder == null ? 0 : ((TextView) holder.itemView.findViewById(R.id.tv_withdraw_amount_item_amount)).getCurrentTextColor();
    }

    @Test
    public void newcomerAmountIsPickedLockedForTenMinutesThenWithdrawn() throws Exception {
        // Zero minutes makes the account brand new, so the ten-minute newcomer wait applies to the
        // first bound tap.
        createdMinutesAgo(0);
        open();
        // A new user holds the newcomer red packet, paid on registration.
        assertEquals("3000", activity.balanceTxt.getText().toString());
        // The 3000 coins read as about 0.30 yuan, and the six amount cells come from the loaded
        // list.
        assertEquals("约0.30元", activity.balanceRmbTxt.getText().toString());
        assertEquals(6, activity.mRv.getAdapter().getItemCount());
        // The right action-bar text and the rule button each open CommonWebActivity with a fixed
        // page on the API host. started() returns the intent that was launched.
        click(activity.tvActionBarRight);
        assertEquals("http://app-api.example:443//webview/withdrawaldetails.html", started(CommonWebActivity.class).getStringExtra("url"));
        click(activity.findViewById(R.id.btn_withdraw_rule));
        assertEquals("http://app-api.example:443//webview/withdraw_rules.html", started(CommonWebActivity.class).getStringExtra("url"));

        // With no WeChat binding yet, confirm opens WxBindActivity instead of sending a
        // withdrawal.
        click(activity.mTvConfirm);
        started(WxBindActivity.class);
        // Binds on the server directly, then posts event 118 so the screen reloads its state.
        RetrofitManager.getInstance().createService(ApiService.Login.class).wxBind("code").blockingFirst();
        EventBusUtils.post(new MessageEvent(118));
        // Bound once the reloaded way arrived: until then a tap still opens the binding screen.
        idleUntil(() -> {
            click(activity.mTvConfirm);
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
        });
        // Once bound, the brand-new account gets the wait dialog, and after closing it the server
        // balance is still 3000.
        assertEquals("新人提现需注册满10分钟，还需等待", failedText());
        clickInDialog(dialog(activity.getSupportFragmentManager(), WithdrawFailedDialogFragment.class), R.id.iv_withdraw_failed_close);
        assertEquals(3000, user.balance);

        // Eleven minutes is past the ten-minute threshold, so the next tap may withdraw.
        createdMinutesAgo(11);
        // startActivity goes through startActivityForResult: drop the binding screens the taps above opened.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        // This tap empties the server balance and starts the success screen for a result. Event
        // 107 is posted along the way.
        click(activity.mTvConfirm);
        // peek waits without consuming the intent, so getNextStartedActivityForResult can still
        // take it afterwards.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(0, user.balance);
        Intent success = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(events.seen.contains("107"));

        // Built from the same intent the withdraw screen sent, so it shows the withdrawn amount
        // 0.3 and a non-empty order number.
        WithdrawSuccessActivity done = Robolectric.buildActivity(WithdrawSuccessActivity.class, success).setup().get();
        assertEquals("0.3", done.mTvAmount.getText().toString());
        assertTrue(done.mTvOutBizNo.getText().length() > 0);
        // The gain-money button posts 114:1141, sets RESULT_OK and finishes. Handing that result
        // back to the withdraw screen makes it finish too.
        click(done.findViewById(R.id.btn_gain_money));
        assertTrue(done.isFinishing());
        assertTrue(events.seen.contains("114:1141"));
        shadowOf(activity).receiveResult(success, shadowOf(done).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAmountNothingIsSentAndAboveTheBalanceSendsToEarnMore() throws Exception {
        // Before opening, the account is bound and one withdrawal is made from a 3000 balance. The
        // balance is then set to 20000, which is what the screen loads.
        RetrofitManager.getInstance().createService(ApiService.Login.class).wxBind("code").blockingFirst();
        user.balance = 3000;
        RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdraw(1, 1).blockingFirst();
        user.balance = 20000;
        open();
        // With no amount picked, confirm only toasts. The poll re-taps until the loaded screen
        // answers with that toast.
        idleUntil(() -> {
            click(activity.mTvConfirm);
            return "提现金额不能为空".equals(ShadowToast.getTextOfLatestToast());
        });
        // A pull-to-refresh shows the amounts again with none picked: confirm sends nothing.
        activity.mRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping cell 1 changes its amount colour. autoRefresh is retried until it starts, and
        // the next poll waits for the colour to return to the one shown with nothing picked.
        idleUntil(() -> amountColor(1) == 0xFFC25E0A);
        idleUntil(() -> activity.mSrl.autoRefresh());
        idleUntil(() -> amountColor(1) == 0xFF333333);
        // Reset so the assertion below sees only the toast caused by this tap.
        ShadowToast.reset();
        click(activity.mTvConfirm);
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());

        // Cell 1 is picked again and sent. The server answers with the insufficient-balance
        // dialog, so the 20000 balance is untouched.
        activity.mRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(activity.mTvConfirm);
        idleUntil(() -> dialog(activity.getSupportFragmentManager(), WithdrawFailedDialogFragment.class) != null);
        assertEquals("现金币余额不足，快去赚钱吧", failedText());
        // The dialog's gain-money action posts 114:1141 and finishes the withdraw screen.
        clickInDialog(dialog(activity.getSupportFragmentManager(), WithdrawFailedDialogFragment.class), R.id.tv_withdraw_failed_gain_money);
        assertTrue(events.seen.contains("114:1141"));
        assertTrue(activity.isFinishing());
        assertEquals(20000, user.balance);
    }
}
