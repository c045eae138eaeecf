package com.cmcm.cmgame.utils;

public class X5Helper {

    // The game screen runs on the system WebView; the X5 core is not bundled
    public static boolean getMX5InitSuccess() {
        // This always returns false, so callers always take their non-X5 path.
        return false;
    }
}
