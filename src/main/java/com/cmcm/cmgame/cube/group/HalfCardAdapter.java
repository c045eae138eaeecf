/*
 * RecyclerView adapter for the half-width game cards of a group. Each card shows a background
 * image and an optional icon. A card with a title also shows a text block with an optional button.
 * The owning holder sets the cube context, layout id, width:height ratio and item list, and each
 * bind reads them. The context must be set before the first bind, because both the click report
 * and the bind report call cubeContext.getTabId(). Every bind reports event 14, and a click
 * launches the card's target and reports event 15.
 */
package com.cmcm.cmgame.cube.group;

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

public class HalfCardAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own list, filled by setItems, so later changes to a caller's list do
     * not reach it.
     */
    private ArrayList<GroupDescInfo.CardItem> items = new ArrayList<>();
    /**
     * 0 means no ratio has been set, and binding then leaves the card root's size rule as it was.
     */
    private float ratio = 0f;
    private CubeContext cubeContext;
    private String layoutId;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder always creates a HalfCardViewHolder.
        bindCardViewHolder((HalfCardViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    public void setItems(List<GroupDescInfo.CardItem> items) {
        // A null list is ignored and the current cards stay, while an empty list clears them.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        // A full refresh rebinds every visible card, which also sends the event 14 report again
        // for each one.
        notifyDataSetChanged();
    }

    @NonNull
    public HalfCardViewHolder createCardViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_item_half_card, parent, false);
        return new HalfCardViewHolder(itemView);
    }

    public void bindCardViewHolder(@NonNull HalfCardViewHolder holder, int position) {
        GroupDescInfo.CardItem item = items.get(position);
        // A null entry returns early, so a recycled holder keeps showing what it was bound to
        // before.
        if (item == null) {
            return;
        }
        if (ratio != 0) {
            holder.setRatio(ratio);
        }

        // Without a title, the text block is hidden and the listener is cleared, so the card
        // cannot launch anything. Clearing matters for a recycled holder that had a listener from
        // an earlier card. The background still loads below.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getTitle());
            holder.subtitleView.setText(item.getSubtitle());
            holder.actionButton.setText(item.getButtonText());
            // The button text is set even when empty; visibility decides whether the button shows.
            if (TextUtils.isEmpty(item.getButtonText())) {
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // 微游戏启动 activity
                    GameLauncher.launch(context, item.getTarget());

                    new GameReporter().setEventId(15)
                            .setGameId(item.getTarget())
                            .setTabId(cubeContext.getTabId())
                            .setTemplateId(layoutId)
                            .report();
                }
            });

        }

        // The background is loaded for every card, with or without a title.
        ImageLoader.loadImage(holder.itemView.getContext(), item.getBackgroundUrl(), holder.backgroundView);

        // With no icon URL the ImageView is left untouched, so a recycled holder can keep an
        // earlier card's icon.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageLoader.loadImage(holder.itemView.getContext(), item.getIconUrl(), holder.iconView);
        }

        // Sent on every bind, so scrolling back to a card or calling setItems reports it again.
        new GameReporter().setEventId(14)
                .setGameId(item.getTarget())
                .setTabId(cubeContext.getTabId())
                .setTemplateId(layoutId)
                .report();
    }

    public void setRatio(int widthScale, int heightScale) {
        // A zero height would make the ratio infinite, so it is ignored and the previous ratio
        // stays. For 3 and 4 the ratio is 0.75. Nothing is refreshed here, so a new ratio reaches
        // only cards bound afterwards.
        if (heightScale == 0) {
            return;
        }
        this.ratio = widthScale * 1f / heightScale;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Caches the card's child views once per inflated layout so binding does not search the view
     * tree again.
     */
    static class HalfCardViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        RatioFrameLayout cardRoot;
        TextView titleView;
        TextView subtitleView;
        TextView actionButton;
        ImageView iconView;
        ImageView backgroundView;

        public HalfCardViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            actionButton = itemView.findViewById(R.id.target_btn);
            iconView = itemView.findViewById(R.id.icon_img);
            backgroundView = itemView.findViewById(R.id.background_img);
            contentLayout = itemView.findViewById(R.id.content_layout);
            cardRoot = itemView.findViewById(R.id.game_card_root);

            // Outline clipping needs API 21. Older devices show square corners. The radius is read
            // once and captured, while the provider builds the rectangle from the view's current
            // size each time the outline is requested.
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
            cardRoot.setRatio(ratio);
        }
    }
}
