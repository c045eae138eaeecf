/*
 * Downloads a file through the system DownloadManager into the app's external Downloads directory,
 * then opens the package installer on it once the download succeeds. A broadcast receiver for
 * ACTION_DOWNLOAD_COMPLETE calls checkStatus to detect completion. The five-argument constructor
 * also registers a DownloadObserver that posts progress events until mFinish is set. Both
 * listeners are unregistered on success or failure. DownLoadEvent is posted with state 1 and a
 * percentage for progress, 2 with 100 on success, and 3 with 0 on failure.
 */
package com.lanvatra.cdyl.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.lanvatra.cdyl.eventbus.DownLoadEvent;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.widget.DownloadFileProvider;

import java.io.File;
import java.io.IOException;

public class DownloadUtils {

    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue; it stays 0 if the download service is unavailable.
     */
    private long downloadId;
    private String name;
    private Context mContext;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };
    private int taskType;
    private int taskId;
    /**
     * Set on success so that later change notifications stop posting progress.
     */
    private boolean mFinish;
    private File file;
    private DownloadObserver observer;

    public DownloadUtils(Context mContext, String url, String name) {
        this.mContext = mContext;
        this.name = name;
        downloadAPK(url);
    }

    public DownloadUtils(Context mContext, int downloadType, int taskId, String url, String name) {
        taskType = downloadType;
        this.mContext = mContext;
        this.taskId = taskId;
        this.name = name;
        downloadAPK(url);
        observer = new DownloadObserver(new Handler(), this.mContext, downloadId);
        this.mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, observer);
    }

    public static File getDownloadFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir, name);
        // With no external directory an empty path is used as the base. Names that resolve outside
        // the directory, such as "../x.apk", throw IllegalArgumentException.
        if (!isInside(dir != null ? dir : new File(""), target)) {
            throw new IllegalArgumentException("Invalid download file name: " + name);
        }
        return target;
    }

    private static boolean isInside(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // Adding the separator keeps a sibling such as ".../Download2" from matching the
            // prefix ".../Download".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadAPK(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        // Task type 3 shows a system notification; every other type downloads with no
        // notification.
        if (taskType == 3) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(false);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Resolving the file here can throw for a name outside the directory, before anything is
        // enqueued.
        file = getDownloadFile(mContext, name);
        request.setDestinationUri(Uri.fromFile(file));
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        // The receiver fires for any finished download; checkStatus narrows it to this one by
        // querying downloadId.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // When no row matches downloadId, the cursor is only closed.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // The download is still in progress, so the listeners stay registered.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    c.close();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    mFinish = true;
                    c.close();
                    // The receiver is unregistered before installing, so a later completion
                    // broadcast cannot start a second install.
                    mContext.unregisterReceiver(receiver);
                    unregisterObserver();
                    installAPK(mContext, file);
                    EventBusUtils.post(new DownLoadEvent(taskType, taskId, 2, 100));
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    unregisterObserver();
                    EventBusUtils.post(new DownLoadEvent(taskType, taskId, 3, 0));
                    break;
            }
        } else {
            c.close();
        }
    }

    private void unregisterObserver() {
        if (observer != null) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
    }

    public static void installAPK(Context mContext, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = DownloadFileProvider.getUriForFile(mContext, "com.lanvatra.cdyl.downloadFileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    public class DownloadObserver extends ContentObserver {

        private Handler mHandler = null;
        private long mDownId = 0;
        private Context mContext;

        public DownloadObserver(Handler handler, Context context, long downloadId) {
            super(handler);
            mHandler = handler;
            mDownId = downloadId;
            mContext = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownId);
            DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(query);
            // Progress is posted only while mFinish is false and the total size is known; for
            // example, 512000 of 2048000 bytes gives 25.
            while (cursor.moveToNext()) {
                if (!mFinish) {
                    int currentByte = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));// 已经下载的字节数
                    int totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));// 总需下载的字节数
                    if (totalBytes > 0) {
                        // Multiplying by 100L first keeps the product in long, so a large byte
                        // count cannot overflow int before the division.
                        int progress = (int) (currentByte * 100L / totalBytes);
                        EventBusUtils.post(new DownLoadEvent(taskType, taskId, 1, progress));
                    }
                }
            }
            cursor.close();
        }
    }
}
