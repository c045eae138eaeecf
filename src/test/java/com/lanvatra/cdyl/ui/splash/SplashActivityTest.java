/*
 * Tests SplashActivity's start-up paths against the stub server: the privacy agreement on first
 * start, the permission request, the visitor login, the ad rates and the hand-off to MainActivity.
 * Permissions are either granted up front through the shadow application or denied by calling
 * onRequestPermissionsResult by hand. The privacy flag and the token are preset through SpUtils
 * and LoginUtils to choose a path. find idles the looper before searching the activity's
 * fragments, and awaitMain polls for the started MainActivity intent.
 */
package com.lanvatra.cdyl.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.PrivacyAgreementDialogFragment;
import com.lanvatra.cdyl.dialog.RequestPermissionRationaleDialogFragment;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpUtils;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The five permissions the granted-path tests give the app before the splash asks for them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private int reportsBefore;

    @Before
    public void setUp() throws Exception {
        System.setProperty("api.base_url", StubServer.start());
        // The count before the test, since the server's list may already hold reports from earlier
        // tests.
        reportsBefore = StubServer.state().adReports.size();
    }

    @Test
    public void firstStartAgreeGrantedLogsInVisitorAndOpensHome() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyAgreementDialogFragment privacy = find(splash, PrivacyAgreementDialogFragment.class);
        assertNotNull(privacy);

        privacy.getDialog().findViewById(R.id.tv_privacy_agreement_agree).performClick();
        // With the clock held still, the splash ad cannot time out, so MainActivity's start
        // follows the visitor login.
        Intent main = awaitMain(splash, false);

        // The agree tap stores the privacy flag as false. The token maps to a server user, a uid
        // is saved, and MainActivity is told this is a first login.
        assertFalse(SpUtils.getBoolean(app, "is_show_privacy_agreement", true));
        assertNotNull(StubServer.state().byToken.get(LoginUtils.getToken()));
        assertFalse(SpUtils.getString(app, "uid").isEmpty());
        assertTrue(main.getBooleanExtra("key_first_login", false));
        // The splash ad showed while the visitor logged in.
        assertTrue(((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount() > 0);
    }

    @Test
    public void refusingPrivacyAsksForNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        find(splash, PrivacyAgreementDialogFragment.class).getDialog()
                .findViewById(R.id.tv_privacy_agreement_not_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Refusing leads to neither a permission request nor a login.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void deniedPermissionShowsRationale() {
        // A false privacy flag skips the agreement, so the permission request follows setup
        // directly.
        SpUtils.saveBoolean(app, "is_show_privacy_agreement", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is answered as denied, under the request code the activity
        // used.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(find(splash, PrivacyAgreementDialogFragment.class));
        assertNotNull(find(splash, RequestPermissionRationaleDialogFragment.class));
    }

    @Test
    public void loggedInStartReadsAdRatesAndSkipsPrivacy() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SpUtils.saveBoolean(app, "is_show_privacy_agreement", false);
        // A saved token makes this a returning start.
        LoginUtils.saveToken("returning");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(find(splash, PrivacyAgreementDialogFragment.class));

        // The clock runs 50 ms per round here, so the splash ad's time can run out and hand over
        // to MainActivity.
        awaitMain(splash, true);
        assertFalse(SpUtils.getDataList(app, "key_video_list",
                com.lanvatra.cdyl.bean.AdvertRateBean.RateBean.class).isEmpty());
        // The splash ad's show is reported for a logged-in user.
        assertTrue(StubServer.state().adReports.size() > reportsBefore);
    }

    private static <T extends Fragment> T find(SplashActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Any dialog fragment whose dialog has been created counts, whether or not it is
            // showing.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits for MainActivity; {@code adTimeOver} lets the fake clock run past the splash ad. */
    private static Intent awaitMain(SplashActivity splash, boolean adTimeOver) throws InterruptedException {
        Intent next = null;
        // Up to 600 rounds, each with a 10 ms real sleep. getNextStartedActivity consumes the
        // intent, so the first one started must be MainActivity.
        for (int i = 0; i < 600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(adTimeOver ? 50 : 0));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
