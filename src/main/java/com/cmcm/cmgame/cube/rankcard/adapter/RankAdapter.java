/*
 * RecyclerView adapter for the rows of a ranking card. setGameList copies the games, and each bind
 * fills a RankViewHolder with the name, joined type tags, slogan, rank label and click-to-launch
 * action. Icons load lazily: binding shows a placeholder and registers the holder with
 * HomeListenerHub. The real icon loads the first time a visibility event finds the row on screen.
 * Recycling unregisters the holder and clears the icon, so registration and loading start over on
 * the next bind.
 */
package com.cmcm.cmgame.cube.rankcard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.HomeListenerHub;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.utils.ClickHelper;
import com.cmcm.cmgame.utils.ViewVisibilityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 排行榜卡片的适配器类
 */
public class RankAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy; the caller's list is not kept.
     */
    private ArrayList<GameInfo> gameList=new ArrayList<>();
    private String tabId;
    private String templateId;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createRankHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast means every holder must come from createRankHolder.
        this.bindHolder((RankViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        this.recycleHolder((RankViewHolder) holder);
    }

    /**
     * 添加游戏数据
     * @param resGameList 包含游戏数据的列表
     */
    public void setGameList(List<GameInfo> resGameList) {
        // A null list is ignored and the current rows are kept. An empty list clears all rows.
        if (resGameList == null) {
            return;
        }
        gameList.clear();
        gameList.addAll(resGameList);
        this.notifyDataSetChanged();
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {
        private RankCardReportLayout reportLayout;
        private TextView rankText;
        private ImageView iconView;
        private TextView titleText;
        private TextView tagText;
        private TextView descText;
        private final View dividerLine;
        private GameInfo gameInfo;
        /**
         * True until the icon load for the current game has started. It is reset on every bind and
         * recycle, so each binding loads its icon at most once.
         */
        private boolean iconPending = true;
        RankViewHolder(@NonNull View itemView) {
            super(itemView);
            reportLayout = itemView.findViewById(R.id.root_view);
            rankText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_ranking_num);
            iconView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_icon_img);
            titleText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_title_tv);
            tagText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_tag_tv);
            descText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_desc_tv);
            dividerLine = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_divide_line);
        }
        void bind(GameInfo resGameInfo, int position, String tabId, String templateId, int count) {
            this.gameInfo = resGameInfo;
            this.iconPending = true;
            this.reportLayout.setGameInfo(resGameInfo);
            this.reportLayout.setTabId(tabId);
            this.reportLayout.setTemplateId(templateId);
            // The placeholder stays until the visibility listener loads the real icon.
            this.iconView.setImageResource(R.drawable.cmgame_sdk_default_loading_game);
            this.titleText.setText(resGameInfo.getName());
            StringBuilder typeContent = new StringBuilder();
            // Tags are joined with " | ", so [A, B, C] gives "A | B | C" and an empty tag list
            // gives an empty label.
            for (int i = 0; i < resGameInfo.getTypeTagList().size(); i++) {
                typeContent.append(resGameInfo.getTypeTagList().get(i));
                if (i < resGameInfo.getTypeTagList().size() - 1) {
                    typeContent.append(" | ");
                }
            }
            // Position 0 is labelled 4, position 1 is labelled 5, and so on.
            this.rankText.setText(String.format(Locale.getDefault(), "%d", position + 4));
            this.tagText.setText(typeContent);
            this.descText.setText(resGameInfo.getSlogan());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GameReporter().reportGameClick(resGameInfo.getName(), tabId, templateId);
                    ClickHelper.launch(resGameInfo, null);
                }
            });
            // Hides the divider on the last row only; with count 5, position 4 hides it. INVISIBLE
            // keeps the row height unchanged.
            dividerLine.setVisibility(position == count - 1 ? View.INVISIBLE : View.VISIBLE);
            registerListener();
        }

        /**
         * Loads the icon only while it is pending and the row is actually on screen, then clears
         * the flag so later visibility events do not reload it.
         */
        private HomeListenerHub.HomeVisibilityListener visibilityListener=new HomeListenerHub.HomeVisibilityListener() {
            @Override
            public void onVisible() {
                if (RankViewHolder.this.iconView==null||RankViewHolder.this.gameInfo==null) return;
                if (RankViewHolder.this.iconPending&&ViewVisibilityUtils.isVisibleOnScreen(RankViewHolder.this.itemView)){
                    RankViewHolder.this.iconPending=false;
                    ImageLoader.loadImage(RankViewHolder.this.iconView.getContext(),
                            RankViewHolder.this.gameInfo.getIconUrlSquare(),
                            RankViewHolder.this.iconView);
                }
            }
        };

        private void registerListener(){
            HomeListenerHub.getInstance().addListener(visibilityListener);
        }

        private void unregisterListener(){
            HomeListenerHub.getInstance().removeListener(visibilityListener);
        }

        /**
         * Must run when the holder leaves the screen, so the hub stops notifying it and a reused
         * holder starts with no icon.
         */
        public void recycle(){
            unregisterListener();
            iconView.setImageBitmap(null);
            iconPending=true;
        }
    }

    @NonNull
    public RankViewHolder createRankHolder(@NonNull ViewGroup parent, int viewType){
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_ranking_adapter_item, parent, false));
    }


    public void bindHolder(@NonNull RankViewHolder holder, int position){
        // The item count is passed so the holder can detect the last row.
        holder.bind(gameList.get(position), position, tabId, templateId, getItemCount());
    }

    /**
     * Neither setter notifies the adapter. A new tabId or templateId only reaches rows bound after
     * the change.
     */
    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void recycleHolder(@NonNull RankViewHolder holder){
        super.onViewRecycled(holder);
        holder.recycle();
    }
}
