/*
 * Logs a section name followed by a step under gamesdk_section.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

public class SectionReporter {

    public void report(String section, String step) {
        Log.d("gamesdk_section", section + " " + step);
    }
}
