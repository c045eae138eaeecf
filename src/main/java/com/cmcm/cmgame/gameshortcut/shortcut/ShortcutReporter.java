/*
 * Single shared reporter of shortcut creation, which writes the game id to the debug log under the
 * gamesdk_shortcut tag.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import com.cmcm.cmgame.common.log.GameLog;

public class ShortcutReporter {
    private static final ShortcutReporter INSTANCE = new ShortcutReporter();

    public static ShortcutReporter getInstance() {
        return INSTANCE;
    }

    public void reportCreate(String gameId) {
        GameLog.d("gamesdk_shortcut", "reportCreate gameId: " + gameId);
    }
}
