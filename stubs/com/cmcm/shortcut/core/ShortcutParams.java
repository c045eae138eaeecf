// Replacement for the launcher-shortcut helper library (no registry serves it): what one pinned shortcut shows and opens.
package com.cmcm.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ShortcutParams {

    final Context context;
    final String id;
    Drawable icon;
    Intent intent;
    boolean enabled;
    CharSequence shortLabel;
    CharSequence longLabel;

    private ShortcutParams(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public static class Builder {

        private final ShortcutParams mParams;

        public Builder(Context context, String id) {
            mParams = new ShortcutParams(context, id);
        }

        public Builder setIcon(Drawable icon) {
            mParams.icon = icon;
            return this;
        }

        public Builder setIntent(Intent intent) {
            mParams.intent = intent;
            return this;
        }

        /**
         * A shortcut that is not enabled is not created.
         */
        public Builder setEnabled(boolean enabled) {
            mParams.enabled = enabled;
            return this;
        }

        public Builder setShortLabel(CharSequence shortLabel) {
            mParams.shortLabel = shortLabel;
            return this;
        }

        public Builder setLongLabel(CharSequence longLabel) {
            mParams.longLabel = longLabel;
            return this;
        }

        public ShortcutParams build() {
            return mParams;
        }
    }
}
