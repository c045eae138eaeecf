/*
 * Card view holder for feed cubes; createPresenter always returns a new FeedPresenter bound to
 * this holder, through createFeedPresenter.
 */
package com.cmcm.cmgame.cube.feed;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.cube.CubeCardProvider;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.common.presenter.BasePresenter;

class FeedViewHolder extends CubeViewHolder implements CubeCardProvider {
    FeedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public BasePresenter createPresenter(){
        return createFeedPresenter();
    }

    public FeedPresenter createFeedPresenter(){
        return new FeedPresenter(this);
    }
}
