// Replacement for the UpdatePlugin library (no registry serves it): download progress, called on the main thread.
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {
    void onDownloadStart();

    /**
     * total is -1 when the server gives no length.
     */
    void onDownloadProgress(long current, long total);

    void onDownloadComplete(File file);

    void onDownloadError(Throwable t);
}
