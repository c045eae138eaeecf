// Replacement for the UpdatePlugin library (no registry serves it): the dialog that offers to install the downloaded APK.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class InstallNotifier {

    protected UpdateBuilder builder;
    protected Update update;
    protected File file;

    public final void setup(UpdateBuilder builder, Update update, File file) {
        this.builder = builder;
        this.update = update;
        this.file = file;
    }

    /**
     * Makes the dialog (not shown yet) on the activity in front.
     */
    public abstract Dialog create(Activity activity);

    /**
     * The user wants to install: hands the APK to the system installer.
     */
    public final void sendToInstall() {
        builder.install(file);
    }
}
