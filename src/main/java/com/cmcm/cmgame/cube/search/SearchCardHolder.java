/*
 * A cube card that shows a search hint and opens CmSearchActivity when tapped. The presenter built
 * by newPresenter() provides the hint text through bindItem(). A tap on any part of the card
 * starts the search screen with the extra "source" set to 1.
 */
package com.cmcm.cmgame.cube.search;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.search.CmSearchActivity;

/**
 * 搜索卡片布局展示
 */
public class SearchCardHolder extends CubeViewHolder implements SearchCard {
    private TextView searchText;
    /**
     * The item view's context, used to start the search screen when GameView has no activity.
     */
    private Context context;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected SearchCardHolder(@NonNull View itemView) {
        super(itemView);

        context = itemView.getContext();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        searchText = itemView.findViewById(R.id.search_layout);
    }

    protected SearchPresenter newPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void bindItem(SearchItem item) {
        // A null item leaves the previously shown text in place.
        if (item != null) {
            searchText.setText(item.getSearchText());
        }
    }

    private void startSearch() {
        // Uses GameView's activity when one exists, so no new-task flag is needed, and
        // overridePendingTransition(0, 0) removes the open animation.
        if (GameView.getActivity() != null) {
            Log.d("SearchCardHolder", "startSearchActivity: ");
            Intent i = new Intent(GameView.getActivity(), CmSearchActivity.class);
            i.putExtra("source", 1);
            GameView.getActivity().startActivity(i);
            GameView.getActivity().overridePendingTransition(0, 0);
        } else {
            Log.d("SearchCardHolder", "GameView.getActivity() is null");
            Intent i = new Intent(context, CmSearchActivity.class);
            i.putExtra("source", 1);
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that
            // may not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
