/*
 * Writes one ad action to the debug log with its game, ad id, scene, ad type and source.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

/**
 * Ad action report (1 show, 2 click, 20 close, 21 load error, ...).
 */
public class gamemoneysdk_sdk_ad_action {

    public void doReportEx(String gameName, String adId, String extra, byte action, String scene,
                           String tag, String adType, String sourceName) {
        // extra and tag are logged without labels, so they appear bare between the labelled
        // fields.
        Log.d("gamemoneysdk_sdk_ad_action", "game=" + gameName + " adId=" + adId + " " + extra + " action=" + action
                + " scene=" + scene + " " + tag + " type=" + adType + " source=" + sourceName);
    }
}
