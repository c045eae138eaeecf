/*
 * Supplies the game ids a DialogView lists; the result must not be null.
 */
package com.cmcm.cmgame.common.dialog.base;

import androidx.annotation.NonNull;

import java.util.List;

public interface ListProvider {
    @NonNull
    List<String> getGameIds();
}
