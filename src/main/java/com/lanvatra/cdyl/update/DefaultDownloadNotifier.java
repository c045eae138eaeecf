/*
 * Builds one non-cancelable progress dialog per download and returns a callback that drives it.
 * The dialog is created hidden and shown on start. Each progress report rewrites its message with
 * the whole-number percentage. It is dismissed on completion, and on error, where a short toast is
 * also shown.
 */
package com.lanvatra.cdyl.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Shows the download's percentage in a dialog that stays until the download ends.
 */
public class DefaultDownloadNotifier extends DownloadNotifier {

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("正在下载新版本")
                .setMessage("0%")
                .setCancelable(false)
                .create();
        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                dialog.show();
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                // A non-positive total means the length is unknown, so the message keeps its last
                // percentage; otherwise current 512 of total 2048 gives 512*100/2048 = 25%.
                if (total > 0) {
                    dialog.setMessage(current * 100 / total + "%");
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                dialog.dismiss();
            }

            @Override
            public void onDownloadError(Throwable t) {
                dialog.dismiss();
                Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
