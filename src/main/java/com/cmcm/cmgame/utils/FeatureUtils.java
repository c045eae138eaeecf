package com.cmcm.cmgame.utils;

public class FeatureUtils {

    // Whether the permission screen feature is turned on in the SDK config
    public static boolean isEnabled() {
        // Global config only, and off when the key is absent.
        return GameAdUtils.getAdConfig("", "request_permission_feature", false, boolean.class);
    }
}
