package com.cmcm.cmgame.activity;

import android.util.Log;

/**
 * Measures how long a game takes from the tap to its loaded page.
 */
public class LoadCostReporter {
    private static final LoadCostReporter INSTANCE = new LoadCostReporter();
    /**
     * 0 means no launch is being timed.
     */
    private long startTime;
    private boolean isFirst;

    public static LoadCostReporter getInstance() {
        return INSTANCE;
    }

    public void initStartTime(long startTime) {
        this.startTime = startTime;
    }

    // Whether the first packet was loaded before the launch
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * Logs once and clears the start time, so reloads don't log again until initStartTime runs.
     * Example: start at 1000 ms and load at 3500 ms gives cost=2500ms.
     */
    public void reportLoaded(String gameId) {
        if (startTime > 0) {
            Log.d("gamesdk_loadcost", "game=" + gameId + " cost=" + (System.currentTimeMillis() - startTime)
                    + "ms firstPacket=" + isFirst);
            startTime = 0;
        }
    }
}
