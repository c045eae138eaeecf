/*
 * Tells the update plugin to show a dialog for each update it finds and during the download, and
 * not to install automatically, so installing is left to the user.
 */
package com.lanvatra.cdyl.update;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class CustomUpdateStrategy extends UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return false;
    }
}
