/*
 * Holds one tab's title and its cards. GameDataCache caches these nested cards too.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class TabStubDescInfo {
    private String title;
    private List<CubeLayoutInfo> data;

    public String getTitle() {
        return title;
    }

    public List<CubeLayoutInfo> getData() {
        return data;
    }
}
