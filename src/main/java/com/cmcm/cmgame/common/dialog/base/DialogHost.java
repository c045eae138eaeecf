/*
 * Callbacks through which a DialogView reports quit, cancel and game clicks to its host, and gets
 * the Context it inflates from.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DialogHost {
    void onQuit();

    void onGameClicked(String gameId);

    @NonNull
    Context getContext();

    void onCancel();
}
