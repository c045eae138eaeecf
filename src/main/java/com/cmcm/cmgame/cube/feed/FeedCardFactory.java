/*
 * Creates the feed card holder by inflating the feed card layout, not attached to the parent, into
 * a FeedViewHolder.
 */
package com.cmcm.cmgame.cube.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

public class FeedCardFactory {

    public static CubeViewHolder create(ViewGroup parent) {
        return new FeedViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_cube_feed, parent, false));
    }
}
