/*
 * Callback that receives the id of the game the user tapped.
 */
package com.cmcm.cmgame;

public interface GameItemCallback {
    void onGameClicked(String gameId);
}
