/*
 * Builds the new-version prompt from the inherited update field, whose version name fills the
 * title and whose update content fills the body, so that field must be set before create runs; the
 * negative button only closes the dialog.
 */
package com.lanvatra.cdyl.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;

/**
 * Offers the new version; "立即更新" starts the download.
 */
public class DefaultUpdateNotifier extends CheckNotifier {

    @Override
    public Dialog create(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("发现新版本：" + update.getVersionName())
                .setMessage(update.getUpdateContent())
                .setPositiveButton("立即更新", (dialog, which) -> sendDownloadRequest())
                .setNegativeButton("以后再说", null)
                .setCancelable(false)
                .create();
    }
}
