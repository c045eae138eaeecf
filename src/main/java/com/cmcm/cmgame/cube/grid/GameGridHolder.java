/*
 * Shows a card of game tiles in a four-column grid under an optional title. The constructor wires
 * the grid's RecyclerView once. onBindCube only stores the cube context. When the presenter later
 * calls showGames, it passes whatever context the latest bind stored on to the adapter along with
 * the games.
 */
package com.cmcm.cmgame.cube.grid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

import java.util.List;

/**
 * A card with a title and a grid of game tiles.
 */
public class GameGridHolder extends CubeViewHolder<GameListPresenter> implements GameListView {
    /**
     * This one count sets the layout manager's columns and is also given to the adapter, so both
     * agree on how many tiles fill a row.
     */
    private static final int SPAN_COUNT = 4;
    private final TextView titleView;
    private final GameGridAdapter adapter = new GameGridAdapter(SPAN_COUNT);
    private CubeContext cubeContext;

    public GameGridHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        RecyclerView recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), SPAN_COUNT));
        // With nested scrolling off, the grid moves with the outer list instead of scrolling on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected GameListPresenter createPresenter() {
        return new GameListPresenter(this);
    }

    @Override
    protected void onBindCube(CubeLayoutInfo layoutInfo, CubeContext cubeContext, int itemIndex) {
        this.cubeContext = cubeContext;
    }

    @Override
    public void showGames(String title, List<GameInfo> games, String templateId) {
        titleView.setText(title);
        // A null title hides the title view, and the adapter then gets an empty string instead of
        // null.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        adapter.setGames(cubeContext, title == null ? "" : title, games);
    }
}
