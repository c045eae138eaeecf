// Replacement for the UpdatePlugin library (no registry serves it): the dialog that offers a newer version.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {

    protected UpdateBuilder builder;
    protected Update update;

    public final void setup(UpdateBuilder builder, Update update) {
        this.builder = builder;
        this.update = update;
    }

    /**
     * Makes the dialog (not shown yet) on the activity in front.
     */
    public abstract Dialog create(Activity activity);

    /**
     * The user wants the new version: starts the download.
     */
    public final void sendDownloadRequest() {
        builder.download(update);
    }
}
