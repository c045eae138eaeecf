package com.lanvatra.cdyl.ui.commonweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.util.LoginUtils;

import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Plays the web page's part for the web screens' tests. */
final class Page {

    /**
     * Holds static helpers only; it has no instances.
     */
    private Page() {
    }

    /** Starts the server stand-in and logs in a fresh visitor; returns its user, without the newcomer packet's coins. */
    static stubserver.State.User login() throws Exception {
        // Set before the first service call, so the login goes to the stub.
        System.setProperty("api.base_url", StubServer.start());
        RetrofitManager.getInstance().createService(ApiService.Login.class)
                .visitorLogin("visitor", UUID.randomUUID().toString(), "1").blockingFirst();
        stubserver.State.User user = StubServer.state().byToken.get(LoginUtils.getToken());
        user.balance = 0;
        return user;
    }

    /** Builds the activity that start (an ActivityManagers call from an activity) opens. */
    static <A extends Activity> A open(Class<A> type, Consumer<Activity> start) {
        // A plain host whose startActivity Robolectric records instead of launching, so the intent
        // can be replayed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Calls the page's "wst" object on another thread, as a WebView does, and lets the app answer. */
    @SuppressWarnings("unchecked")
    static <T> void call(WebView webView, Consumer<T> call) throws Exception {
        // The cast is unchecked: T must be the type of the object the screen registered as "wst".
        T wst = (T) shadowOf(webView).getJavascriptInterface("wst");
        // A WebView calls bridge methods off the main thread, so the app's hops back to the main
        // thread run here as on a device. join() waits for the call, then idle() runs what it
        // posted.
        Thread bridge = new Thread(() -> call.accept(wst));
        bridge.start();
        bridge.join();
        idle();
    }

    static String loaded(WebView webView) {
        // This includes "javascript:" loads, which is how the page calls are asserted.
        return shadowOf(webView).getLastLoadedUrl();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about 5 s, without failing; callers assert
        // afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** The shown dialog of that type, or null. */
    static <D extends DialogFragment> D dialog(FragmentActivity activity, Class<D> type) {
        // Only the activity's own fragment manager is searched; dialogs shown through a child
        // manager are not found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // getDialog() is null before the dialog is created; only a dialog that is showing
            // counts.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        // Runs what the click posted to the main looper.
        idle();
    }
}
