package com.lanvatra.cdyl.update;

import android.content.Context;
import android.os.Environment;

import org.lzh.framework.updatepluginlib.base.FileCreator;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * The APK goes to the app's own download folder, one file per version name.
 */
public class DefaultFileCreator extends FileCreator {

    @Override
    public File create(Context context, Update update) {
        // A version name always maps to the same file, e.g. "1.2.0" gives update_1.2.0.apk, so
        // downloading that version again reuses the path.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "update_" + update.getVersionName() + ".apk");
    }
}
