package com.cmcm.cmgame.cube.rankcard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.grid.GameListPresenter;
import com.cmcm.cmgame.cube.grid.GameListView;
import com.cmcm.cmgame.cube.rankcard.adapter.RankAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

import java.util.List;

/**
 * The rank card: a title and the ranked game rows.
 */
public class RankCardHolder extends CubeViewHolder<GameListPresenter> implements GameListView {
    private final TextView titleView;
    private final RankAdapter adapter = new RankAdapter();

    public RankCardHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        RecyclerView recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected GameListPresenter createPresenter() {
        return new GameListPresenter(this);
    }

    @Override
    protected void onBindCube(CubeLayoutInfo layoutInfo, CubeContext callback, int itemIndex) {
        adapter.setTabId(callback.getTabId());
    }

    @Override
    public void showGames(String title, List<GameInfo> games, String templateId) {
        titleView.setText(title);
        adapter.setTemplateId(templateId);
        adapter.setGameList(games);
    }
}
