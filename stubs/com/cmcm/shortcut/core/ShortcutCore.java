// Replacement for the launcher-shortcut helper library (no registry serves it): pins shortcuts through androidx ShortcutManagerCompat and opens the app's settings page.
package com.cmcm.shortcut.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

public class ShortcutCore {

    private static final ShortcutCore INSTANCE = new ShortcutCore();

    public static ShortcutCore getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the launcher to pin the shortcut; returns whether the request was accepted.
     */
    public boolean createShortcut(Context context, ShortcutParams params) {
        if (!params.enabled) {
            return false;
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(params.context, params.id)
                .setIcon(IconCompat.createWithBitmap(toBitmap(params.icon)))
                .setIntent(params.intent)
                .setShortLabel(params.shortLabel)
                .setLongLabel(params.longLabel)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /**
     * Opens the app's system settings page, where the launcher permission is switched on.
     */
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
