// Replacement for the UpdatePlugin library (no registry serves it): which of the update's steps ask the user.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {

    /**
     * True: a newer version is offered through the check notifier; false: it is downloaded at once.
     */
    public abstract boolean isShowUpdateDialog(Update update);

    /**
     * True: the download notifier shows the progress.
     */
    public abstract boolean isShowDownloadDialog();

    /**
     * True: the downloaded APK is installed at once; false: the install notifier asks first.
     */
    public abstract boolean isAutoInstall();
}
