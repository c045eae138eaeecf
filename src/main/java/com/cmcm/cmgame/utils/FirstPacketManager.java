/*
 * Caches a game's start page file in the app cache directory, keyed by its URL. init sets the URL
 * that isNeedUpdate checks. loadUrl downloads on a background thread, reports percent progress
 * from that thread, and reports the final result on the main thread.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a game's first packet (its start page) ahead of the launch, once per URL.
 */
public class FirstPacketManager {
    private final Context context;
    private String url;

    public FirstPacketManager(Context context) {
        // Keeps the application context, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void init(String url) {
        this.url = url;
    }

    public boolean isEnable() {
        return GameAdUtils.getAdConfig("", "first_packet_switch", false, boolean.class);
    }

    public boolean isNeedUpdate() {
        // Only a URL that starts with "http" and has no cached file needs a download. A null URL
        // never does.
        return url != null && url.startsWith("http") && !packetFile(url).exists();
    }

    public void loadUrl(final String url, final OnLoadFinishCallback callback) {
        ThreadUtil.execute(new ThreadUtil.NamedTask("FirstPacketManager") {
            @Override
            public void run() {
                boolean ok = false;
                File file = packetFile(url);
                try {
                    URLConnection connection = new URL(url).openConnection();
                    // This is -1 when the server sends no length, and then no progress is reported
                    // at all.
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        int done = 0;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Called on the background thread: 4096 of 8192 bytes done gives
                                // 50.
                                callback.onProgress(done * 100 / total);
                            }
                        }
                    }
                    ok = true;
                } catch (Exception e) {
                    // Removes a partial file, so isNeedUpdate asks for the download again later.
                    file.delete();
                }
                final boolean status = ok;
                // The result is posted to the main thread whether the download succeeded or
                // failed.
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.finish(status);
                    }
                });
            }
        });
    }

    private File packetFile(String url) {
        // The file name is the URL's hash in hex, so a URL whose hash is 255 maps to
        // first_packet_ff.
        return new File(context.getCacheDir(), "first_packet_" + Integer.toHexString(url.hashCode()));
    }

    public interface OnLoadFinishCallback {
        void finish(boolean status);

        void onProgress(int progress);
    }
}
