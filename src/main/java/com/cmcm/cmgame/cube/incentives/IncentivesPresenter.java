/*
 * Binds the incentives card. It looks up the card's RewardCardDescInfo in GameDataCache and shows
 * its reward entries, or hides the card when nothing was cached under the key and id.
 */
package com.cmcm.cmgame.cube.incentives;

import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;

public class IncentivesPresenter extends BasePresenter<IncentivesView> {

    public IncentivesPresenter(IncentivesView view) {
        super(view);
    }

    @Override
    protected void bindData(CubeLayoutInfo data, int position) {
        RewardCardDescInfo info = (RewardCardDescInfo) GameDataCache.getInstance().get(getCacheKey(), data.getId());
        if (info != null) {
            getView().showRewards(info.getData());
        } else {
            getView().hide();
        }
    }
}
