/*
 * Builds the incentives card's view holder. The layout is inflated into the parent without
 * attaching it, because RecyclerView attaches holder views itself.
 */
package com.cmcm.cmgame.cube.incentives;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

public class IncentivesCardFactory {

    public static CubeViewHolder create(ViewGroup parent) {
        return new IncentivesViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_cube_incentives, parent, false));
    }
}
