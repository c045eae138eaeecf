// Replacement for the UpdatePlugin library (no registry serves it): names the file the APK is downloaded into.
package org.lzh.framework.updatepluginlib.base;

import android.content.Context;

import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class FileCreator {
    public abstract File create(Context context, Update update);
}
