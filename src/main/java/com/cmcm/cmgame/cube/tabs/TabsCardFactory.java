/*
 * Creates the tabs card's view holder from its inflated layout. The layout is not attached to the
 * parent, because RecyclerView does that itself.
 */
package com.cmcm.cmgame.cube.tabs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

public class TabsCardFactory {

    public static CubeViewHolder create(ViewGroup parent) {
        return new TabsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_cube_tabs, parent, false));
    }
}
