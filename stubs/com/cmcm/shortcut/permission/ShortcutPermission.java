// Replacement for the launcher-shortcut helper library (no registry serves it): tells whether the launcher lets this app pin shortcuts.
package com.cmcm.shortcut.permission;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

public class ShortcutPermission {

    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;

    public static int checkPermission(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context) ? PERMISSION_GRANTED : PERMISSION_DENIED;
    }
}
