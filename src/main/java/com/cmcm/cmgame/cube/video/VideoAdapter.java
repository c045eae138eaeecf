/*
 * RecyclerView adapter for video cards. Each bind fills the title, subtitle and icon, creates a
 * VideoPlayerView on the card's player container, and starts playback when the item has a video
 * URL. The owning holder supplies the item list, width:height ratio, cube context and layout id.
 * The context must be set before binding, because the player setup and the click report both read
 * its tab id. A click launches the item's target and reports event 17, using the game id taken
 * from the target.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.report.GameReporter;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own list, filled by setItems, so later changes to a caller's list do
     * not reach it.
     */
    private ArrayList<VideoItem.Item> items = new ArrayList<>();
    private float ratio = 0f;
    private CubeContext cubeContext;
    private String layoutId;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder always creates a VideoViewHolder.
        bindVideoViewHolder((VideoViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @NonNull
    public VideoViewHolder createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_item_video, parent, false);
        return new VideoViewHolder(itemView);
    }

    public void bindVideoViewHolder(@NonNull VideoViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // 0 means no ratio has been set, and the container then keeps its current ratio.
        if (ratio != 0) {
            holder.setRatio(ratio);
        }

        final VideoItem.Item item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        ImageLoader.loadImage(context, item.getIconUrl(), holder.iconView);

        // A new player is built on every bind, including rebinds of a recycled holder, and is
        // given this card's player container as its root view.
        VideoPlayerView playerView = new VideoPlayerView(context);
        // The id is computed once and captured, so the player and the click report use the same
        // value.
        final String gameId = extractGameId(item.getTarget());
        playerView.setGameId(gameId);
        playerView.setTabId(cubeContext.getTabId());
        playerView.setTemplateId(layoutId);
        playerView.setRootView(holder.playerContainer);
        // Context.getDrawable exists only from API 21, so older devices get no preview image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playerView.setPreviewImage(context.getDrawable(R.drawable.cmgame_sdk_bg_rectangle_gray));
        }

        // Without a video URL the player is configured but never started.
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            playerView.setVideoUrl(item.getVideoUrl());
            playerView.start();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // 微游戏启动 activity
                GameLauncher.launch(context, item.getTarget());

                new GameReporter().setEventId(17)
                        .setGameId(gameId)
                        .setTabId(cubeContext.getTabId())
                        .setTemplateId(layoutId)
                        .report();
            }
        });
    }

    // The game id is the part of the target after the first '='
    private String extractGameId(String target) {
        if (target == null) {
            return "";
        }
        // indexOf returns -1 when there is no '=', so substring(0) keeps the whole target. "a=5"
        // gives "5", "a=b=c" gives "b=c", and a target ending in '=' gives an empty string.
        int index = target.indexOf('=');
        return target.substring(index + 1, target.length());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<VideoItem.Item> items) {
        // A null list is ignored and the current cards stay, while an empty list clears them.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setRatio(int widthScale, int heightScale) {
        // A zero height is ignored, so the previous ratio stays. For 16 and 9 the ratio is about
        // 1.78. Nothing is refreshed here, so only cards bound afterwards pick it up.
        if (heightScale == 0) {
            return;
        }
        this.ratio = widthScale * 1f / heightScale;
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        RatioFrameLayout playerContainer;
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            playerContainer = itemView.findViewById(R.id.video_player_container);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            iconView = itemView.findViewById(R.id.icon_img);

            // Outline clipping needs API 21. Older devices show square corners. The radius is
            // captured once, and the rectangle follows the view's current size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int radius = (int) itemView.getContext().getResources().getDimension(R.dimen.cmgame_sdk_video_card_radius);
                itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                itemView.setClipToOutline(true);
            }
        }

        public void setRatio(float ratio) {
            playerContainer.setRatio(ratio);
        }
    }
}
