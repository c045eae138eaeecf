package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

/**
 * A card that lists games (a game grid or a rank list).
 */
public class GameListDescInfo {
    private String title;
    /**
     * Ids not found in games.json are dropped when resolved.
     */
    private List<String> gameIdList;

    public String getTitle() {
        return title;
    }

    public List<String> getGameIdList() {
        return gameIdList;
    }
}
