package com.lanvatra.cdyl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the app under Robolectric (its Android host here): {@code mvn -B test -Prun
 * [-Drun.seconds=20]}. It starts the server stand-in, points the app at it, grants the runtime
 * permissions as a user would, launches the launcher activity, follows every activity the app
 * starts, drives the main looper in real time and writes a PNG of the screen to target/run/ each
 * time it changes. It does the host's part only, no data of its own; the one user's answer it
 * gives, after the first screenshot, is the consent the app asks before it does anything else.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // The base URL must be set before the app starts, because the app reads it from this
        // property.
        System.setProperty("api.base_url", StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before launch so the app never has to request them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File("target/run");
        dir.mkdirs();
        // Defaults to 20 seconds of wall-clock time.
        long seconds = Long.getLong("run.seconds", 20);
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        int[] last = null;
        int frame = 0;
        long begin = System.currentTimeMillis();
        // Each round sleeps 20 ms of real time and advances the looper 20 ms, so posted delays
        // play out at real pace.
        while (System.currentTimeMillis() - begin < seconds * 1000) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // fake clock follows wall clock
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only intents that name a component are started. Implicit ones are skipped.
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
            // Frame 1 means the first screenshot has been written. The click is retried while
            // frame stays at 1, and agreePrivacy does nothing if the dialog is absent.
            if (frame == 1) {
                agreePrivacy();
            }
            Bitmap screen = draw(activity);
            int[] pixels = new int[screen.getWidth() * screen.getHeight()];
            screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
            // last starts as null, so the first screen is always saved.
            if (!Arrays.equals(pixels, last)) {
                last = pixels;
                // For example, frame 7 is written as "frame_007_" followed by the activity's
                // simple class name and ".png".
                File file = new File(dir, String.format("frame_%03d_%s.png", frame++, activity.getClass().getSimpleName()));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[run] t=" + (System.currentTimeMillis() - begin) + "ms -> " + file);
            }
        }
        StubServer.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The unchecked cast holds only if the component names an Activity class on the test
        // classpath.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[run] starting " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void agreePrivacy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be null, or it may have no agree button.
        View agree = dialog == null ? null : dialog.findViewById(R.id.tv_privacy_agreement_agree);
        if (agree != null && dialog.isShowing()) {
            agree.performClick();
        }
    }

    /** The activity's window with the dialog in front of it, if one shows. */
    private static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 0x80 is 128/255, a black veil of about 50% over the activity.
            canvas.drawARGB(0x80, 0, 0, 0);
            // This centres the dialog. At w360dp xhdpi the decor is 720 px wide, so a 600 px
            // dialog is shifted by 60 px.
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        return bitmap;
    }
}
