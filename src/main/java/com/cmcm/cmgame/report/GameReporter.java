/*
 * Collects one game event through chained setters, and report() writes it to the debug log. Both
 * reportGameClick overloads log a click directly from their arguments and ignore the fields set
 * through the chain.
 */
package com.cmcm.cmgame.report;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class GameReporter {
    /**
     * eventId and type stay 0 unless their setters are called.
     */
    private int eventId;
    /**
     * The string fields start empty rather than null, so an unset value logs as nothing. A null
     * passed to a setter logs as "null".
     */
    private String gameId = "";
    private String tabId = "";
    private String templateId = "";
    private String gameName = "";
    private int type;

    public GameReporter setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public GameReporter setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public GameReporter setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public GameReporter setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    public GameReporter setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public GameReporter setType(int type) {
        this.type = type;
        return this;
    }

    public void report() {
        Log.d("gamesdk_report", "event=" + eventId + " type=" + type + " game=" + gameId + "/" + gameName
                + " tab=" + tabId + " template=" + templateId);
    }

    public void reportGameClick(String gameName, String tabId, String templateId) {
        Log.d("gamesdk_report", "click game=" + gameName + " tab=" + tabId + " template=" + templateId);
    }

    public void reportGameClick(int source, String gameName, int x, int y, String tags, String theme,
                                int styleType, int count, String tabId) {
        Log.d("gamesdk_report", "click source=" + source + " game=" + gameName + " x=" + x + " y=" + y
                + " tags=" + tags + " theme=" + theme + " style=" + styleType + " count=" + count + " tab=" + tabId);
    }

    public static String joinTypeTags(List<String> tags) {
        // A null list yields an empty string, and ["a","b"] yields "a,b".
        return tags == null ? "" : TextUtils.join(",", tags);
    }
}
