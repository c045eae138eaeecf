/*
 * Opens the screens behind the mine tab straight from Robolectric and checks their titles, the
 * screens they start, toasts, the clipboard and server-side effects. MineTabTest supplies the
 * shared server, login and the click, idleUntil and started helpers. Each test logs in afresh and
 * registers an event collector on the default EventBus, which tearDown unregisters. WeChat binding
 * and a withdrawal are done directly through the Retrofit services, so a screen can be tested
 * against state it did not create.
 */
package com.lanvatra.cdyl.ui.mainmine;

import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.click;
import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.idleUntil;
import static com.lanvatra.cdyl.ui.mainmine.MineTabTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.CouponListBean;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.about.AboutActivity;
import com.lanvatra.cdyl.ui.commonweb.CommonWebActivity;
import com.lanvatra.cdyl.ui.setting.SettingActivity;
import com.lanvatra.cdyl.ui.wxbind.WxBindActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.PackageUtils;
import com.lanvatra.cdyl.util.SpUtils;

import java.time.Duration;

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
 * The screens behind the mine tab, each opened as the app opens it: settings, about, WeChat
 * binding and the coupon list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Collects events posted on the default bus; the binding test reads its seen list.
     */
    private final MineTabTest.Events events = new MineTabTest.Events();
    private State.User user;

    /**
     * The server starts once for the class, through the same method MineTabTest uses.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MineTabTest.startServer();
    }

    @Before
    public void setUp() throws Exception {
        MineTabTest.freshClicks();
        // MineTabTest.freshClicks runs before the login, and the new user is kept for its id and
        // balance.
        user = MineTabTest.login();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistering pairs with the register in setUp so the collector does not stay on the
        // default bus after the test.
        EventBus.getDefault().unregister(events);
    }

    private static void bind() {
        // Binds the current user's WeChat directly through the API, blocking until the server has
        // answered.
        RetrofitManager.getInstance().createService(ApiService.Login.class).wxBind("code").blockingFirst();
    }

    private static boolean bound() {
        // Reads the binding flag from the wechat withdraw-way response.
        return RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdrawWay("wechat")
                .blockingFirst().getData().isIs_bind_wechat();
    }

    /**
     * Several tests pass a null intent here.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsOpenFaqAboutAndBindingWhileNotBound() throws Exception {
        SettingActivity settings = open(SettingActivity.class, null);
        assertEquals("设置中心", text(settings, R.id.tv_action_bar_title));
        click(settings.findViewById(R.id.rl_faq));
        assertEquals("http://api.example:443//webview/commonproblem.html", started(CommonWebActivity.class).getStringExtra("url"));
        click(settings.findViewById(R.id.btn_about));
        started(AboutActivity.class);

        click(settings.findViewById(R.id.btn_wx_bind));
        // The bind button starts WxBindActivity only after a request returns, so the test waits
        // for a started activity instead of checking at once.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(WxBindActivity.class);
        // Once bound through the API, the same button shows a toast instead of opening the binding
        // screen.
        bind();
        click(settings.findViewById(R.id.btn_wx_bind));
        idleUntil(() -> "微信已绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsVersionAndIdOpensAgreementsAndCopiesTheRevealedDeviceInfo() throws Exception {
        // The uid is saved first so the about screen shows this user's id.
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "uid", user.id);
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("关于我们", text(about, R.id.tv_action_bar_title));
        assertEquals(about.getString(R.string.app_name) + "V" + PackageUtils.getVersionName(about), text(about, R.id.tv_app_name_version));
        assertEquals("ID:" + user.id, text(about, R.id.tv_user_id));
        click(about.findViewById(R.id.btn_user_agreement));
        assertEquals("http://app-api.example:443/webview/user_agreement.html", started(CommonWebActivity.class).getStringExtra("url"));
        click(about.findViewById(R.id.btn_privacy_policy));
        assertEquals("http://app-api.example:443/webview/privacy_agreement.html", started(CommonWebActivity.class).getStringExtra("url"));

        // Ten taps on the id reveal the device info line; performClick is enough here, without
        // idling between taps.
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.tv_user_id).performClick();
        }
        String info = text(about, R.id.tv_device_info);
        assertTrue(info.contains("androidId="));
        // Tapping the revealed info copies the exact shown text to the clipboard.
        click(about.findViewById(R.id.tv_device_info));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("设备信息已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingNeedsTheAgreementThenWeChatsCodeBindsAndCloses() throws Exception {
        WxBindActivity bindScreen = open(WxBindActivity.class, null);
        assertEquals("微信绑定", text(bindScreen, R.id.tv_action_bar_title));
        click(bindScreen.findViewById(R.id.btn_wx_bind));
        // Without the agreement box ticked, the button only toasts.
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) bindScreen.findViewById(R.id.cb_agreement)).setChecked(true);
        click(bindScreen.findViewById(R.id.btn_wx_bind));
        // WeChat's answer, as WXEntryActivity hands it on.
        EventBusUtils.post(new MessageEvent(110, "wx-code"));
        // The screen closes once the code has been bound; the collector then holds 118 among the
        // posted events, and the server reports the account as bound.
        idleUntil(bindScreen::isFinishing);
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.seen.contains("118"));
        assertTrue(bound());
    }

    @Test
    public void couponListShowsTheWithdrawalsCouponsAndOpensOneInTaobao() throws Exception {
        // Binding and a balance of 10000 are set up first, then withdraw(1, 2) gives the record
        // number the coupon list is opened with.
        bind();
        user.balance = 10000;
        String record = RetrofitManager.getInstance().createService(ApiService.Withdraw.class).withdraw(1, 2)
                .blockingFirst().getData().getOut_biz_no();
        // The withdraw record page's "share" button calls this from its web screen.
        ActivityManagers.startCouponList(Robolectric.setupActivity(Activity.class), record);
        // The intent that startCouponList started is reused to open the screen, so it carries the
        // record as the app passed it.
        CouponListActivity coupons = open(CouponListActivity.class, started(CouponListActivity.class));
        // The list is filled only after the coupon request returns, so the test waits for three
        // rows.
        idleUntil(() -> coupons.rvCouponList.getChildCount() == 3);
        assertEquals("优惠券列表", text(coupons, R.id.tv_action_bar_title));
        assertEquals("23", coupons.tvCountTimerHour.getText().toString());

        // Tapping the first coupon starts a VIEW intent whose link ends in coupon/1.
        coupons.rvCouponList.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent taobao = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertTrue(taobao.getDataString().endsWith("coupon/1"));
    }

    @Test
    public void countdownCarriesFullMinutesAndHours() {
        CouponListActivity coupons = open(CouponListActivity.class, null);
        // An empty list with lave_time 3601 is passed straight to the callback.
        coupons.onGetCouponList(true, new Gson().fromJson("{\"list\":{\"data\":[]},\"lave_time\":3601}", CouponListBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The fields are unpadded, and 3601 shows as 1:0:0; after 3540 more seconds 0:1:0 shows,
        // so each reading is one second below lave_time minus the elapsed time (3600 and 60).
        assertEquals("1:0:0", time(coupons));
        for (int i = 0; i < 3540; i++) {
            // One-second steps let each posted tick run in turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("0:1:0", time(coupons));
    }

    private static String time(CouponListActivity coupons) {
        // Joins hour, minute and second with colons, so a reading compares as one string.
        return coupons.tvCountTimerHour.getText() + ":" + coupons.tvCountTimerMinute.getText() + ":" + coupons.tvCountTimerSecond.getText();
    }
}
