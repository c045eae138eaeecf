/*
 * Creates the banner card holder by inflating the banner card layout, not attached to the parent,
 * into a BannerHolder.
 */
package com.cmcm.cmgame.cube.banner;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

public class BannerCardFactory {

    public static CubeViewHolder create(ViewGroup parent) {
        return new BannerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_cube_banner, parent, false));
    }
}
