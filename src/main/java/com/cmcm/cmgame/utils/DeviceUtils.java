/*
 * Hides the system bars of an activity's window and lists the permissions the app's manifest
 * requests.
 */
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class DeviceUtils {

    public static void dismissTaskBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag into the current flags, so system UI flags set earlier are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void dismissVirtualKey(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Immersive sticky lets a swipe show the bars briefly while the hide flag stays set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // The permissions the manifest requests
    public static Collection<String> getAllRequestedPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // The returned list is backed by the array and has a fixed size.
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package is not found or requests no permissions, so callers always get
        // a non-null collection.
        return new ArrayList<>();
    }
}
