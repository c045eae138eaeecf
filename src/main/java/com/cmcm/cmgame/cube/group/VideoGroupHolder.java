/*
 * A cube card holder that lays out a group's half cards in a two-column grid through
 * HalfCardAdapter. The constructor builds the grid and adapter once. Each bind looks up the group
 * description in the game data cache by the layout's id. If found, it passes the ratio, cube
 * context, layout id and items to the adapter in that order. The ratio goes first because the
 * adapter stores it silently, and the refresh triggered by setItems then applies it to every card.
 */
package com.cmcm.cmgame.cube.group;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.cube.CubeCardProvider;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.utils.ItemSpaceDecoration;

public class VideoGroupHolder extends CubeViewHolder implements CubeCardProvider {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private HalfCardAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createGroupPresenter();
    }

    protected VideoGroupHolder(@NonNull View itemView) {
        super(itemView);
        setupRecycler();
    }

    private void setupRecycler() {
        Context context = itemView.getContext();

        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // Two spans put two cards side by side in each row.
        final int spanCount = 2;
        layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);

        // The card margin dimension is converted to whole pixels and used for both spacing
        // arguments.
        int space = context.getResources()
                .getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        ItemSpaceDecoration decoration = new ItemSpaceDecoration(
                space, space);
        recyclerView.addItemDecoration(decoration);

        adapter = new HalfCardAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(CubeLayoutInfo data, CubeContext cubeContext, int position) {
        // The base bind runs first. On a cache miss the return below leaves the adapter holding
        // the previous group's cards.
        super.bind(data, cubeContext, position);
        GroupDescInfo groupInfo = (GroupDescInfo) GameDataCache
                .getInstance().get(cubeContext.getCacheKey(), data.getId());
        if (groupInfo == null) {
            return;
        }
        GameLog.d("VideoGroupHolder", "onResult() called with: result = [" + groupInfo + "]");
        refreshScale(groupInfo);
        // Context and layout id must be in place before setItems, whose refresh binds cards that
        // read both.
        adapter.setCubeContext(cubeContext);
        adapter.setLayoutId(data.getId());
        adapter.setItems(groupInfo.getItems());
    }

    // Scale is given as "width:height"
    private void refreshScale(GroupDescInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        try {
            String[] split = groupInfo.getScale().split(":");
            String left = split[0];
            // "16:9" gives 16 and 9. A missing height becomes 0, which the adapter ignores. Any
            // parse error is logged and keeps the earlier ratio.
            String right = split.length >= 2 ? split[1] : "0";

            int widthScale = Integer.parseInt(left);
            int heightScale = Integer.parseInt(right);

            adapter.setRatio(widthScale, heightScale);
        } catch (Exception e) {
            GameLog.e("VideoGroupHolder", "BannerCardItemPresenter#refreshScale", e);
        }
    }

    /**
     * Protected, so a subclass can return a different GroupPresenter; createPresenter goes through
     * this method.
     */
    protected GroupPresenter createGroupPresenter() {
        return new GroupPresenter(this);
    }
}
