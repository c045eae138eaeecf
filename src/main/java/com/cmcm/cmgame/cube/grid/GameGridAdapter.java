/*
 * Shows a flat list of games as tiles and gives each a grid position computed from its index and
 * spanCount. setGames replaces the games together with the CubeContext and theme name handed to
 * every holder. Each bind sets those on the GameHolder before calling bindGame, and recycling
 * forwards to the holder's onRecycled.
 */
package com.cmcm.cmgame.cube.grid;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.GameHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Game tiles in a grid of spanCount columns.
 */
public class GameGridAdapter extends RecyclerView.Adapter<GameHolder> {
    private final List<GameInfo> games = new ArrayList<>();
    /**
     * Columns per row; must be positive, or binding divides by zero.
     */
    private final int spanCount;
    private CubeContext cubeContext;
    /**
     * Empty until setGames supplies a theme.
     */
    private String themeName = "";

    public GameGridAdapter(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setGames(CubeContext cubeContext, String themeName, List<GameInfo> games) {
        this.cubeContext = cubeContext;
        this.themeName = themeName;
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameHolder holder, int position) {
        GameInfo gameInfo = games.get(position);
        // x is the row and y the column
        gameInfo.setPoint(new Point(position / spanCount, position % spanCount));
        holder.setCubeContext(cubeContext);
        holder.setThemeName(themeName);
        holder.bindGame(gameInfo);
    }

    @Override
    public void onViewRecycled(@NonNull GameHolder holder) {
        holder.onRecycled();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
