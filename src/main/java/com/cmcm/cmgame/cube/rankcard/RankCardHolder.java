/*
 * Shows the rank card: a title, three fixed views for the top ranks, and a vertical list of the
 * remaining games. onBindCube records the tab id and passes it to the adapter. The presenter then
 * calls showGames, which fills the top views from the first three games and gives the rest to the
 * adapter with the card id as template id. A click on a top view reports the game and then
 * launches it.
 */
package com.cmcm.cmgame.cube.rankcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.grid.GameListPresenter;
import com.cmcm.cmgame.cube.grid.GameListView;
import com.cmcm.cmgame.cube.rankcard.adapter.RankAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.utils.ClickHelper;

import java.util.List;

/**
 * The rank card: a title, the top three and the ranked game rows after them.
 */
public class RankCardHolder extends CubeViewHolder<GameListPresenter> implements GameListView {
    private final TextView titleView;
    private final RankAdapter adapter = new RankAdapter();
    /**
     * Top-rank views in rank order, so the view at index i shows rank i + 1.
     */
    private final View[] topViews;
    /**
     * Kept for the click reports of the top views and replaced on each bind.
     */
    private String tabId;

    public RankCardHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        topViews = new View[]{itemView.findViewById(R.id.cmgame_sdk_rank_top1),
                itemView.findViewById(R.id.cmgame_sdk_rank_top2), itemView.findViewById(R.id.cmgame_sdk_rank_top3)};
        RecyclerView recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Disabled so the list scrolls with the outer page instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected GameListPresenter createPresenter() {
        return new GameListPresenter(this);
    }

    @Override
    protected void onBindCube(CubeLayoutInfo layoutInfo, CubeContext cubeContext, int itemIndex) {
        tabId = cubeContext.getTabId();
        adapter.setTabId(tabId);
    }

    @Override
    public void showGames(String title, List<GameInfo> games, String templateId) {
        titleView.setText(title);
        adapter.setTemplateId(templateId);
        // The first three show here; the adapter's rows are the ranks from 4 on
        for (int i = 0; i < topViews.length && i < games.size(); i++) {
            // Ranks are 1-based, so index 0 is shown as rank 1.
            bindTop(topViews[i], games.get(i), i + 1, templateId);
        }
        // With 5 games, subList(3, 5) gives ranks 4 and 5 to the adapter. With 2 games, min gives
        // 2, so subList(2, 2) is empty. The sublist is a view backed by games.
        adapter.setGameList(games.subList(Math.min(topViews.length, games.size()), games.size()));
    }

    private void bindTop(View view, GameInfo game, int rank, String templateId) {
        ((TextView) view.findViewById(R.id.cmgame_sdk_rank_top_num)).setText(String.valueOf(rank));
        ((TextView) view.findViewById(R.id.cmgame_sdk_rank_top_name)).setText(game.getName());
        ImageView iconView = view.findViewById(R.id.cmgame_sdk_rank_top_icon);
        ImageLoader.loadImage(view.getContext(), game.getIconUrlSquare(), iconView);
        // The listener reads the tabId field when clicked, so it reports the tab of the latest
        // bind. templateId, by contrast, is captured from this showGames call.
        view.setOnClickListener(v -> {
            new GameReporter().reportGameClick(game.getName(), tabId, templateId);
            ClickHelper.launch(game, null);
        });
    }
}
