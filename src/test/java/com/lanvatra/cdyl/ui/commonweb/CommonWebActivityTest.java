/*
 * Opens CommonWebActivity through the ActivityManagers.startCommonWeb overloads as a logged-in
 * user and checks how it loads and serves pages. The tests cover the token and title in the loaded
 * URL, a right-hand action bar link, pull to refresh, the file chooser callback, downloads with
 * the install permission step, and the JsInterface calls for coupons, withdrawal, going back and
 * inviting. Page supplies login, launch, bridge calls and waiting, while Robolectric shadows
 * record started activities, results, toasts and the download service.
 */
package com.lanvatra.cdyl.ui.commonweb;

import static com.lanvatra.cdyl.ui.commonweb.Page.dialog;
import static com.lanvatra.cdyl.ui.commonweb.Page.idleUntil;
import static com.lanvatra.cdyl.ui.commonweb.Page.loaded;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.ui.mainmine.CouponListActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.wx.WxUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import stubserver.WebRoutes;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static final String URL = "http://app-api.example:443/webview/help.html";
    private static final String RULE = "http://app-api.example:443/webview/rule.html";
    private CommonWebActivity activity;

    public static class Subscriber {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            types.add(event.getType());
        }
    }

    @Before
    public void setUp() throws Exception {
        Page.login();
    }

    private void open(Consumer<Activity> start) {
        activity = Page.open(CommonWebActivity.class, start);
    }

    private void page(Consumer<CommonWebActivity.JsInterface> call) throws Exception {
        Page.call(activity.mWebView, call);
    }

    @Test
    public void pageGetsTokenTitleAndTheRightButtonOpensItsUrl() {
        // The rightTitle and rightUrl query parameters set the action bar's right text and where
        // it leads. The token is appended after them.
        open(host -> ActivityManagers.startCommonWeb(host, "帮助", URL + "?rightTitle=规则&rightUrl=" + RULE));
        assertEquals(URL + "?rightTitle=规则&rightUrl=" + RULE + "&token=" + LoginUtils.getToken(), loaded(activity.mWebView));
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.tv_action_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.mTvActionBarRight.getVisibility());
        assertEquals("规则", activity.mTvActionBarRight.getText().toString());

        // The click must start another CommonWebActivity whose "url" extra is the rightUrl value.
        activity.mTvActionBarRight.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RULE, next.getStringExtra("url"));
    }

    @Test
    public void typeOneLoadsTheUrlAsGivenAndPullingReloads() {
        // The overload taking type 1 loads the URL as given, with no token added and no right
        // button shown.
        open(host -> ActivityManagers.startCommonWeb(host, 1, URL));
        assertEquals(URL, loaded(activity.mWebView));
        assertEquals(View.GONE, activity.mTvActionBarRight.getVisibility());

        // autoRefresh starts a pull refresh. Two simulated seconds let it run, and the web view
        // must have been reloaded exactly once.
        activity.mSrl.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, shadowOf(activity.mWebView).getReloadInvocations());
    }

    @Test
    public void fileChooserHandsThePickedImageToThePage() {
        open(host -> ActivityManagers.startCommonWeb(host, URL));
        Uri[][] picked = new Uri[1][];
        // Calls the chrome client's file chooser directly, with a callback that stores the Uri
        // array and null parameters. The activity answers by starting a chooser intent for a
        // result.
        shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, uris -> picked[0] = uris, null);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // Returning RESULT_OK with one image Uri as the data must reach the callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);
    }

    @Test
    public void downloadAsksForTheInstallPermissionThenDownloads() throws Exception {
        open(host -> ActivityManagers.startCommonWeb(host, URL));
        // Starts a download of an .apk from the stub server. Installing from unknown sources is
        // not yet allowed, so the activity first opens that setting for a result and shows a
        // toast.
        shadowOf(activity.mWebView).getDownloadListener().onDownloadStart(StubServer.start() + "game.apk", "",
                "attachment; filename=game.apk", "application/vnd.android.package-archive", 1);

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("请开启未知应用安装权限", ShadowToast.getTextOfLatestToast());
        // Granting the permission before the result comes back lets the activity continue and
        // queue exactly one DownloadManager request.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void bridgeOpensCouponsPostsTheWithdrawalAndGoesBack() throws Exception {
        open(host -> ActivityManagers.startCommonWeb(host, URL));
        // shareRecord must open CouponListActivity with its first argument as the
        // withdraw_record_id extra.
        page(js -> js.shareRecord("7", "1", "0"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("withdraw_record_id"));

        Subscriber subscriber = new Subscriber();
        // Registered only around withdrawSuccess, so the types it records come from that call, and
        // 107 must be among them.
        EventBusUtils.register(subscriber);
        page(js -> js.withdrawSuccess());
        EventBusUtils.unregister(subscriber);
        assertTrue(subscriber.types.contains(107));

        // goBack with a null argument must finish the activity.
        page(js -> js.goBack(null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inviteSharesToWeChatFriendsWithTheServersAppId() throws Exception {
        // Clearing the WxUtils singleton means the instance checked below is built during this
        // test.
        ReflectionHelpers.setStaticField(WxUtils.class, "sInstance", null);
        open(host -> ActivityManagers.startCommonWeb(host, URL));
        page(js -> js.inviteHelp("12"));
        InviteDialogFragment invite = dialog(activity, InviteDialogFragment.class);

        Page.click(invite, R.id.tv_invite_wx_friends);
        // Waits until the singleton's API object holds the app id the stub server hands out, since
        // sharing reaches it asynchronously.
        idleUntil(() -> WebRoutes.WX_APP_ID.equals(wxAppId()));
        assertEquals(WebRoutes.WX_APP_ID, wxAppId());
    }

    private static String wxAppId() {
        // Reads the private mApi field, then that object's appId field, by reflection.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(WxUtils.getInstance(), "mApi"), "appId");
    }
}
