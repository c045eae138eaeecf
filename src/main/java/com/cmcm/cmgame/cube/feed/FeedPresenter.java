package com.cmcm.cmgame.cube.feed;

import com.cmcm.cmgame.common.presenter.BasePresenter2;
import com.cmcm.cmgame.cube.CubeCardProvider;

/**
 * The info-flow ad card of the game list; its ad fills the card's container.
 */
public class FeedPresenter extends BasePresenter2<CubeCardProvider> {

    public FeedPresenter(CubeCardProvider view) {
        super(view);
    }
}
