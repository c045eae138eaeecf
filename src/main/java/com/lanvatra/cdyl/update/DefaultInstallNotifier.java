/*
 * Builds the post-download prompt: the positive button calls the inherited sendToInstall, the
 * negative one has no listener and just closes the dialog, and being non-cancelable it ignores
 * back and outside taps.
 */
package com.lanvatra.cdyl.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

/**
 * Asks before handing the downloaded APK to the installer.
 */
public class DefaultInstallNotifier extends InstallNotifier {

    @Override
    public Dialog create(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("下载完成")
                .setMessage("新版本已下载完成，是否立即安装？")
                .setPositiveButton("立即安装", (dialog, which) -> sendToInstall())
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .create();
    }
}
