package com.cmcm.cmgame.cube.group;

import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.cube.CubeCardProvider;

/**
 * VideoGroupHolder loads its own data, so the group card's presenter has nothing to bind.
 */
public class GroupPresenter extends BasePresenter<CubeCardProvider> {

    /**
     * Does not override bindData, so nothing is read from the cache.
     */
    public GroupPresenter(CubeCardProvider view) {
        super(view);
    }
}
