package com.cmcm.cmgame.report.core;

/**
 * Where a game launch came from: the page, its theme and style, and the tile's position.
 */
public class ReportCallback {
    private final String page;
    private final String theme;
    private final String styleVer;
    private final int x;
    private final int y;

    /**
     * All fields are final, so one instance can be shared by several launches.
     */
    public ReportCallback(String page, String theme, String styleVer, int x, int y) {
        this.page = page;
        this.theme = theme;
        this.styleVer = styleVer;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "page=" + page + " theme=" + theme + " style=" + styleVer + " x=" + x + " y=" + y;
    }
}
