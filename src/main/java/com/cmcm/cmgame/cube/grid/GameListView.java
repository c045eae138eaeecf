/*
 * Takes a card's title, its resolved games and the card id used as template id.
 */
package com.cmcm.cmgame.cube.grid;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface GameListView {
    void showGames(String title, List<GameInfo> games, String templateId);
}
