/*
 * Runs the update check from start to finish with no network. setUpCheck writes a three-byte APK
 * and a JSON answer into a temporary folder, then points UpdateConfig at the answer's file URI
 * with a parser that maps it to an Update and counts down parsed. check() then runs the app's
 * notifiers, file creator and CustomUpdateStrategy over that answer. The offered version code is
 * always built from installedVersion, so each case stays relative to whatever version the test
 * build carries.
 */
package com.lanvatra.cdyl.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanvatra.cdyl.bean.MineUpdateBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * MineFragment.checkUpdate's chain: the check URL's answer against the installed version, then the
 * app's notifiers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * A fresh folder for each test, so the fixed names new.apk and setting.json never collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Counted down once inside the parser. It lets a test know parsing happened even when no
     * dialog ever appears to poll for.
     */
    private final CountDownLatch parsed = new CountDownLatch(1);

    private void setUpCheck(long versionCode) throws Exception {
        File apk = tmp.newFile("new.apk");
        // Three bytes, so the download test can recognise the copied file by its length alone.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        File answer = tmp.newFile("setting.json");
        // The setting sits under data.version_android_setting, and android_path is the APK's file
        // URI, so the download reads the local file.
        Files.write(answer.toPath(), ("{\"code\":200,\"message\":\"ok\",\"data\":{\"version_android_setting\":"
                + "{\"android_version_number\":" + versionCode + ",\"android_version_name\":\"2.0\","
                + "\"android_content\":\"修复问题\",\"android_path\":\"" + apk.toURI() + "\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        UpdateConfig.getConfig().init((Application) RuntimeEnvironment.getApplication())
                .setUrl(answer.toURI().toString())
                .setUpdateParser(response -> {
                    // Only the data object is mapped into MineUpdateBean; the code and message
                    // fields are ignored.
                    MineUpdateBean.VersionAndroidSettingBean setting = new Gson().fromJson(
                            JsonParser.parseString(response).getAsJsonObject().get("data"),
                            MineUpdateBean.class).getVersion_android_setting();
                    Update update = new Update();
                    update.setVersionCode(setting.getAndroid_version_number());
                    update.setVersionName(setting.getAndroid_version_name());
                    update.setUpdateContent(setting.getAndroid_content());
                    update.setUpdateUrl(setting.getAndroid_path());
                    parsed.countDown();
                    return update;
                });
        // Started after the config, so a running activity exists when the check's dialogs are
        // shown.
        Robolectric.setupActivity(Activity.class);
    }

    private void check() {
        // A new builder on each call. The outcome arrives later, which is why the tests poll or
        // wait on parsed.
        UpdateBuilder.create().setCheckNotifier(new DefaultUpdateNotifier())
                .setDownloadNotifier(new DefaultDownloadNotifier())
                .setInstallNotifier(new DefaultInstallNotifier())
                .setFileCreator(new DefaultFileCreator()).setUpdateStrategy(new CustomUpdateStrategy()).check();
    }

    private static long installedVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLongVersionCode returns one long across API levels, comparable with the long version
        // number the answer carries.
        return PackageInfoCompat.getLongVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0));
    }

    private static void idleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        // Stops as soon as done is true, or after the given number of rounds. Each round drains
        // the main looper and sleeps 20 ms so background work can progress, so 250 rounds allow at
        // least five seconds. A timeout returns silently and the assertions that follow report it.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndOfferedForInstall() throws Exception {
        // One above the installed version makes the answer newer, so an offer dialog appears with
        // android_content as its message.
        setUpCheck(installedVersion() + 1);
        check();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 250);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("修复问题", shadowOf(offer).getMessage().toString());

        // The positive button starts the download. The poll waits for a different dialog titled
        // 下载完成.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer
                && "下载完成".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 250);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("下载完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The download is saved in the app's external Download folder, named from version name
        // 2.0. Its 3 bytes show it is the copy of new.apk.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "update_2.0.apk");
        assertEquals(3, apk.length());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // The same version as installed must bring up no dialog at all.
        setUpCheck(installedVersion());
        check();
        assertTrue(parsed.await(5, TimeUnit.SECONDS));
        // The answer is posted to the main looper right after parsing: give it a moment.
        idleUntil(() -> false, 10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
