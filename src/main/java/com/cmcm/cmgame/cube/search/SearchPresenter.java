/*
 * Binds the search card by handing the cached SearchItem for the card's id to the view.
 */
package com.cmcm.cmgame.cube.search;

import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;

public class SearchPresenter extends BasePresenter<SearchCard> {

    public SearchPresenter(SearchCard view) {
        super(view);
    }

    @Override
    protected void bindData(CubeLayoutInfo data, int position) {
        // There is no null check, so the view receives null when no description was cached.
        getView().bindItem((SearchItem) GameDataCache.getInstance().get(getCacheKey(), data.getId()));
    }
}
