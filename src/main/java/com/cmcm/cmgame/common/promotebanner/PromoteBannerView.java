/*
 * A ratio-sized frame holding a horizontal RecyclerView that pages through banner images.
 * setBanners copies the given list into the view's own list and refreshes the adapter. A tap on a
 * page launches that banner's target through GameLauncher and reports a GameReporter event
 * carrying the tab id from cubeContext. setCubeContext must therefore be called before any banner
 * can be tapped, because the click handler reads the tab id from it.
 */
package com.cmcm.cmgame.common.promotebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.report.GameReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of promotion banners; a tap opens the banner's target game.
 */
public class PromoteBannerView extends RatioFrameLayout {
    /**
     * The view's own list of banners; setBanners replaces its contents, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<BannerDescInfo.Data> banners = new ArrayList<>();
    /**
     * Built in the constructor and kept as a field so setBanners can notify it.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private CubeContext cubeContext;

    public PromoteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper settles each scroll on one page, which makes the horizontal list behave
        // as a carousel.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page fills the RecyclerView, so exactly one banner is visible once
                // scrolling settles.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Final so the click listener can capture it; each rebind installs a new listener
                // for the holder's new banner.
                final BannerDescInfo.Data banner = banners.get(position);
                ImageLoader.loadImage(getContext(), banner.getImageUrl(), (ImageView) holder.itemView);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameLauncher.launch(v.getContext(), banner.getTarget());
                        // cubeContext is read at tap time, so it must be set by then.
                        new GameReporter().setGameId(banner.getTarget()).setTabId(cubeContext.getTabId()).report();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return banners.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The list fills this frame, whose height RatioFrameLayout may derive from its width.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setBanners(List<BannerDescInfo.Data> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        adapter.notifyDataSetChanged();
    }
}
