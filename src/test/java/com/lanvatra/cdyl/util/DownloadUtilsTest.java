/*
 * Creating a DownloadUtils enqueues one DownloadManager request; the test then plays the system's
 * part. It marks that request successful and broadcasts completion for its id. Idling the main
 * looper delivers the broadcast, after which an ACTION_VIEW intent with a content URI from the
 * app's download FileProvider is expected. A second broadcast for an id that was never enqueued
 * must start nothing.
 */
package com.lanvatra.cdyl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {

    @Test
    public void finishedDownloadIsInstalledThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // The instance is not kept; everything is checked through the download manager shadow and
        // the started activities.
        new DownloadUtils(app, "http://127.0.0.1/game.apk", "game.apk");

        ShadowDownloadManager shadowDm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, shadowDm.getRequestCount());
        long id = 0; // the shadow numbers requests from 0
        // Marked successful, so a status query made on completion reports the download as
        // finished.
        shadowOf(shadowDm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // sendBroadcast only queues the intent; idling the main looper is what delivers it to the
        // receiver.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("content", started.getData().getScheme());
        assertEquals("com.lanvatra.cdyl.downloadFileProvider", started.getData().getAuthority());

        // a later download-complete broadcast does not open the installer again
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
