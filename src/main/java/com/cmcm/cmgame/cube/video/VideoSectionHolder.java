/*
 * A cube card holder that shows a section title above a two-column grid of video cards, acting as
 * the VideoSectionView for its VideoSectionPresenter. The constructor finds the views and builds
 * the grid with its VideoAdapter once. onBindCube gives the adapter the cube context and layout
 * id. setTitle, setRatio and setItems are the view calls, and the last two forward to the adapter.
 * setRatio stores the ratio without a refresh, so it must come before setItems for every card to
 * use it.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.utils.ItemSpaceDecoration;

import java.util.List;

public class VideoSectionHolder extends CubeViewHolder implements VideoSectionView {

    private TextView titleView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private VideoAdapter adapter;

    //在BannerHolder中也有,回调方法
    @Override
    protected BasePresenter createPresenter() {
        return createVideoSectionPresenter();
    }

    private TextView rightText;
    private ImageView rightImage;
    private View titleContainer;


    protected VideoSectionHolder(@NonNull View itemView) {
        super(itemView);
        // Both steps read itemView, which the super constructor has already set.
        bindViews();
        setupRecycler();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightText =itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImage =itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer =itemView.findViewById(R.id.title_container);

    }

    private void setupRecycler() {
        Context context = itemView.getContext();

        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // Two spans put two video cards side by side in each row.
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

        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onBindCube(CubeLayoutInfo data, CubeContext cubeContext, int position) {
        // Only the context and layout id are set here; the cards arrive later through setItems,
        // whose binds need both values.
        adapter.setCubeContext(cubeContext);
        adapter.setLayoutId(data.getId());
    }

    protected VideoSectionPresenter createVideoSectionPresenter() {
        return new VideoSectionPresenter(this);
    }

    @Override
    public void setItems(List<VideoItem.Item> itemList) {
        adapter.setItems(itemList);
    }

    @Override
    public void setRatio(int widthScale, int heightScale) {
        // The adapter drops a zero height and does not refresh, so a new ratio reaches only cards
        // bound later, such as after the next setItems.
        adapter.setRatio(widthScale, heightScale);
    }

    @Override
    public void setTitle(String title) {
        // The title is made visible on every call, even when the given text is empty.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }


}
