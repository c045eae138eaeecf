package com.cmcm.cmgame.utils;

public class GameSwitchUtils {

    // On when the SDK config skips the permission screen
    public static boolean isOn() {
        // Off unless the global key is set, and per-game values are not consulted.
        return GameAdUtils.getAdConfig("", "skip_permission_switch", false, boolean.class);
    }
}
