package com.cmcm.cmgame.utils;

import android.app.Activity;

public class ActivityUtil {

    public static boolean isDestroyed(Activity activity) {
        // Null counts as destroyed, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // True when the activity can still be used
    public static boolean checkActivity(Activity activity) {
        return !isDestroyed(activity);
    }
}
