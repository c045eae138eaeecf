/*
 * Contract for task list items: a mutable item type, download progress and download status.
 */
package com.lanvatra.cdyl.ui.maintask;

public interface ITaskVO {

    int getItemType();

    void setItemType(int itemType);

    int getDownloadProgress();

    void setDownloadProgress(int downloadProgress);

    int getDownloadStatus();

    void setDownloadStatus(int downloadStatus);

}
