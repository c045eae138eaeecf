// Replacement for the UpdatePlugin library (no registry serves it): shows the download's progress.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class DownloadNotifier {
    public abstract DownloadCallback create(Update update, Activity activity);
}
