/*
 * Single shared logger of events under gamesdk_event. It logs either a generic event with an
 * action code, or a home page game click with its page, theme, style and tile position.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

import java.util.List;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event, int action, String detail, String extra) {
        Log.d("gamesdk_event", event + " action=" + action + " " + detail + " " + extra);
    }

    public void reportHomeClick(String gameId, String extra, List<String> tags, String page, String theme,
                                String styleVer, int x, int y) {
        // The tags are logged through the list's own toString, not joined with commas as
        // GameReporter.joinTypeTags does.
        Log.d("gamesdk_event", "home click game=" + gameId + " " + extra + " tags=" + tags + " page=" + page
                + " theme=" + theme + " style=" + styleVer + " x=" + x + " y=" + y);
    }
}
