package com.cmcm.cmgame.cube;

/**
 * The page a card is shown on: its tab and the cube whose data the cards read.
 */
public class CubeContext {
    /**
     * The cache key equals the cube id, so both getters return the same string.
     */
    private final String cubeId;
    private final String tabId;

    public CubeContext(String cubeId, String tabId) {
        this.cubeId = cubeId;
        this.tabId = tabId;
    }

    public String getCubeId() {
        return cubeId;
    }

    // The key of the cube's card descriptions in GameDataCache
    public String getCacheKey() {
        return cubeId;
    }

    public String getTabId() {
        return tabId;
    }
}
