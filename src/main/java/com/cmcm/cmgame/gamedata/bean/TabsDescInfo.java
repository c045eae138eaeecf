/*
 * Holds the tabs card's child cards, which GameDataCache caches recursively.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class TabsDescInfo {
    private List<CubeLayoutInfo> data;

    public List<CubeLayoutInfo> getData() {
        return data;
    }
}
