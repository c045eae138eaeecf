/*
 * Holds the game id and action of one share report. Its toString is the text the share logger
 * writes.
 */
package com.cmcm.cmgame.sharelib;

/**
 * 一次分享上报的内容
 */
public class CmShareBean {
    private String gameId;
    private int action;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "gameId=" + gameId + " action=" + action;
    }
}
