/*
 * Binds a game grid or rank card. It fetches the card's GameListDescInfo from GameDataCache by
 * cache key and card id, turns its game ids into GameInfo objects, and hands the title, the games
 * and the card id as template id to the view.
 */
package com.cmcm.cmgame.cube.grid;

import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameListDescInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;

/**
 * Binds a card that lists games by id (game grid, rank list).
 */
public class GameListPresenter extends BasePresenter<GameListView> {

    public GameListPresenter(GameListView view) {
        super(view);
    }

    @Override
    protected void bindData(CubeLayoutInfo data, int position) {
        // When nothing is cached, the view is left untouched. The cast relies on the entry having
        // been parsed as GameListDescInfo, as "grid" and "rank" cards are.
        GameListDescInfo desc = (GameListDescInfo) GameDataCache.getInstance().get(getCacheKey(), data.getId());
        if (desc != null) {
            getView().showGames(desc.getTitle(), GameInfoRepository.getGameInfos(desc.getGameIdList()), data.getId());
        }
    }
}
