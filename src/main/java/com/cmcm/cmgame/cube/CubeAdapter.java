/*
 * Shows the cards of a cube page, one ViewHolder type per card type. setCards keeps only cards
 * whose view name is in VIEWS, and that name's index in VIEWS doubles as the RecyclerView view
 * type. onCreateViewHolder maps the type back to a holder class or factory. Binding hands each
 * holder its card, the shared CubeContext and its position; recycling calls the holder's recycle.
 */
package com.cmcm.cmgame.cube;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.banner.BannerCardFactory;
import com.cmcm.cmgame.cube.feed.FeedCardFactory;
import com.cmcm.cmgame.cube.grid.GameGridHolder;
import com.cmcm.cmgame.cube.group.VideoGroupHolder;
import com.cmcm.cmgame.cube.incentives.IncentivesCardFactory;
import com.cmcm.cmgame.cube.rankcard.RankCardHolder;
import com.cmcm.cmgame.cube.search.SearchCardHolder;
import com.cmcm.cmgame.cube.tabs.TabsCardFactory;
import com.cmcm.cmgame.cube.video.VideoSectionHolder;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cards of a cube page, one holder per card type (view); cards of unknown types are skipped.
 */
public class CubeAdapter extends RecyclerView.Adapter<CubeViewHolder> {
    /**
     * Order matters: each name's index is its view type, so inserting or reordering entries
     * changes the types. E.g. "rank" is 6 and "grid" is 8.
     */
    private static final List<String> VIEWS = Arrays.asList(
            "search", "banner", "tabs", "incentives", "video", "group", "rank", "feed", "grid");
    private final List<CubeLayoutInfo> cards = new ArrayList<>();
    private CubeContext cubeContext;

    public void setCards(List<CubeLayoutInfo> cards, CubeContext cubeContext) {
        this.cubeContext = cubeContext;
        this.cards.clear();
        for (CubeLayoutInfo card : cards) {
            // Filtering here guarantees that getItemViewType never returns -1 for a stored card.
            if (VIEWS.contains(card.getView())) {
                this.cards.add(card);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEWS.indexOf(cards.get(position).getView());
    }

    @NonNull
    @Override
    public CubeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType always comes from getItemViewType, so it is a valid index into VIEWS.
        switch (VIEWS.get(viewType)) {
            case "search":
                return new SearchCardHolder(inflate(parent, R.layout.cmgame_sdk_cube_search)) {
                };
            case "banner":
                return BannerCardFactory.create(parent);
            case "tabs":
                return TabsCardFactory.create(parent);
            case "incentives":
                return IncentivesCardFactory.create(parent);
            case "video":
                return new VideoSectionHolder(inflate(parent, R.layout.cmgame_sdk_cube_video)) {
                };
            case "group":
                return new VideoGroupHolder(inflate(parent, R.layout.cmgame_sdk_cube_group)) {
                };
            case "rank":
                return new RankCardHolder(inflate(parent, R.layout.cmgame_sdk_cube_rank));
            case "feed":
                return FeedCardFactory.create(parent);
            // Only "grid" reaches the default, since every other name in VIEWS has its own case.
            default:
                return new GameGridHolder(inflate(parent, R.layout.cmgame_sdk_cube_grid));
        }
    }

    private static View inflate(ViewGroup parent, int layoutId) {
        // The parent supplies the layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull CubeViewHolder holder, int position) {
        // Every holder receives the same cubeContext that was given to setCards.
        holder.bind(cards.get(position), cubeContext, position);
    }

    @Override
    public void onViewRecycled(@NonNull CubeViewHolder holder) {
        // Hands clean-up to the holder whenever RecyclerView recycles it.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
