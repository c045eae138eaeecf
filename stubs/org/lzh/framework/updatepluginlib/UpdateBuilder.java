// Replacement for the UpdatePlugin library (no registry serves it): checks the configured URL for a newer version, then offers, downloads and installs it.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.base.FileCreator;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateBuilder {

    private static final String TAG = "UpdateBuilder";

    private final UpdateConfig mConfig;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CheckNotifier mCheckNotifier;
    private DownloadNotifier mDownloadNotifier;
    private InstallNotifier mInstallNotifier;
    private FileCreator mFileCreator;
    private UpdateStrategy mUpdateStrategy;

    private UpdateBuilder(UpdateConfig config) {
        mConfig = config;
    }

    /**
     * A builder on the app-wide {@link UpdateConfig} (check URL, parser, file provider).
     */
    public static UpdateBuilder create() {
        return new UpdateBuilder(UpdateConfig.getConfig());
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        mCheckNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DownloadNotifier downloadNotifier) {
        mDownloadNotifier = downloadNotifier;
        return this;
    }

    public UpdateBuilder setInstallNotifier(InstallNotifier installNotifier) {
        mInstallNotifier = installNotifier;
        return this;
    }

    public UpdateBuilder setFileCreator(FileCreator fileCreator) {
        mFileCreator = fileCreator;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        mUpdateStrategy = updateStrategy;
        return this;
    }

    /**
     * Reads the check URL off the main thread; a version above the installed one is offered
     * (or downloaded, as the strategy says), anything else is dropped.
     */
    public void check() {
        new Thread(() -> {
            try {
                Update update = mConfig.getUpdateParser().parse(read(mConfig.getUrl()));
                mMainHandler.post(() -> onChecked(update));
            } catch (Exception e) {
                Log.e(TAG, "update check failed", e);
            }
        }, TAG).start();
    }

    private void onChecked(Update update) {
        if (update == null || update.getVersionCode() <= installedVersionCode()) {
            return;
        }
        if (!mUpdateStrategy.isShowUpdateDialog(update)) {
            download(update);
            return;
        }
        Activity activity = mConfig.getTopActivity();
        if (activity == null) {
            return;
        }
        mCheckNotifier.setup(this, update);
        mCheckNotifier.create(activity).show();
    }

    /**
     * Downloads the APK into the file creator's file, off the main thread.
     */
    public void download(Update update) {
        File file = mFileCreator.create(mConfig.getContext(), update);
        Activity activity = mConfig.getTopActivity();
        DownloadCallback callback = mUpdateStrategy.isShowDownloadDialog() && activity != null
                ? mDownloadNotifier.create(update, activity) : null;
        if (callback != null) {
            callback.onDownloadStart();
        }
        new Thread(() -> {
            try {
                URLConnection connection = new URL(update.getUpdateUrl()).openConnection();
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    long lastPercent = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        current += count;
                        long percent = total > 0 ? current * 100 / total : -1;
                        if (callback != null && percent != lastPercent) {
                            lastPercent = percent;
                            long progress = current;
                            mMainHandler.post(() -> callback.onDownloadProgress(progress, total));
                        }
                    }
                }
                mMainHandler.post(() -> {
                    if (callback != null) {
                        callback.onDownloadComplete(file);
                    }
                    onDownloaded(update, file);
                });
            } catch (IOException e) {
                Log.e(TAG, "update download failed", e);
                if (callback != null) {
                    mMainHandler.post(() -> callback.onDownloadError(e));
                }
            }
        }, TAG).start();
    }

    private void onDownloaded(Update update, File file) {
        if (mUpdateStrategy.isAutoInstall()) {
            install(file);
            return;
        }
        Activity activity = mConfig.getTopActivity();
        if (activity == null) {
            return;
        }
        mInstallNotifier.setup(this, update, file);
        mInstallNotifier.create(activity).show();
    }

    /**
     * Hands the APK to the system installer.
     */
    public void install(File file) {
        Context context = mConfig.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, mConfig.getFileProviderAuthority(), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private long installedVersionCode() {
        Context context = mConfig.getContext();
        try {
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }
}
