/*
 * Shows a dialog with a grid of up to six recommended games, a feed ad slot managed by
 * FeedAdManager, and quit and close buttons. The constructor trims the game list, onCreate
 * inflates the layout and fills the views, and show sizes the window and sends a dialog report.
 * Every exit path goes through dismiss, which releases the feed ad. Each grid cell keeps a
 * per-game online count in preferences and launches its game on click.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad2.FeedAdManager;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.ActivityUtil;
import com.cmcm.cmgame.utils.ClickHelper;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.ItemSpaceDecoration;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class GameQuitDialog extends AlertDialog implements View.OnClickListener {

    private TextView quitButton;
    private ImageView closeButton;
    private View divider;
    private LinearLayout buttonLayout;

    private TextView recommendTip;

    private RecyclerView recyclerView;
    private GameListAdapter adapter;

    /**
     * Scene code sent with every report from this dialog and its grid cells; this code only ever
     * sets it to 3.
     */
    private int scene = 3;
    private List<GameInfo> recommendGames = new ArrayList();
    /**
     * Empty tag passed unchanged into each dialog report.
     */
    private String reportTag = "";

    public GameQuitDialog(Context context, List<GameInfo> games) {
        super(context, android.R.style.Theme_Dialog);
        this.scene = 3;
        // Keeps at most the first six games: ten games give six, four give all four, and null or
        // empty input leaves the grid empty.
        if (games != null && !games.isEmpty()) {
            if (games.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    recommendGames.add(games.get(i));
                }
            } else {
                recommendGames.addAll(games);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, or its findViewById calls would return
        // null.
        this.setContentView(R.layout.cmgame_sdk_dialog_game_quit2);
        if (this.getWindow() != null) {
            // A transparent window background means only the layout's own drawing shows around the
            // content.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.initViews();
        this.setListeners();
    }

    private void initViews() {
        quitButton = this.findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = this.findViewById(R.id.cmgame_sdk_iv_close_btn);
        recyclerView = this.findViewById(R.id.cmgame_sdk_game_recommend_layout); //相关推荐
        recommendTip = this.findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip); //推荐的标题
        divider = this.findViewById(R.id.cmgame_sdk_line);
        buttonLayout = this.findViewById(R.id.cmgame_sdk_buttonlayout);
        // Places the shared feed ad in its container; dismiss later calls release on the same
        // manager, so the two calls stay paired.
        FeedAdManager.getInstance().showAd(this.findViewById(R.id.cmgame_sdk_quit_ad_layout));

        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
        // Every item takes one of the three columns, so six games fill two full rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GameListAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter copies the list into its own, so later changes to recommendGames are not
        // seen by it.
        adapter.setGames(recommendGames);
        int margins = this.getContext().getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_game_card_margin);
        recyclerView.addItemDecoration(new ItemSpaceDecoration(margins, margins));

        // The recommend title string is parsed as HTML, so markup inside the resource is rendered.
        recommendTip.setText(Html.fromHtml(this.getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend)));
    }


    private void setListeners() {
        quitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public void show() {
        super.show();
        // The width is adjusted after super.show, once the window is showing.
        adjustWidth();
        new ReportBuilder().reportDialog((byte) 1, (byte) scene, reportTag, (byte) 3);
    }

    private void adjustWidth() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            float screenWidth = DensityUtil.getWidthInPx(getContext());
            float screenHeight = DensityUtil.getHeightInPx(getContext());
            // The ternary takes the shorter side: in landscape the screen height is used whole,
            // and in portrait 83% of the width is used; for example a 1080 by 2340 screen gives
            // (int)(1080 * 0.83) = 896 px.
            lp.width = (int) (screenWidth > screenHeight ? screenHeight : screenWidth * 0.83);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View sender) {
        // The quit button reports action 3 and the cancel id reports 4; the close button reports
        // nothing. Every click dismisses, whichever view it came from.
        if (sender.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            new ReportBuilder().reportDialog((byte) 3, (byte) scene, reportTag, (byte) 3);
        } else if (sender.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            new ReportBuilder().reportDialog((byte) 4, (byte) scene, reportTag, (byte) 3);
        } else if (sender.getId() == R.id.cmgame_sdk_iv_close_btn) {

        }
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Releasing the ad here covers every exit: button clicks, game clicks and any other
        // dismiss call.
        FeedAdManager.getInstance().release();
        super.dismiss();
    }

    private class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter's own copy of the games, replaced as a whole by setGames.
         */
        ArrayList<GameInfo> games = new ArrayList<GameInfo>();

        public void setGames(List<GameInfo> games) {
            this.games.clear();
            this.games.addAll(games);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameViewHolder(view);
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates GameViewHolder instances.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((GameViewHolder) holder).bind(games.get(position));
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

    }

    private class GameViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        private TextView onlineView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
            nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
            onlineView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        }

        /**
         * True only when the cell's context is a ContextWrapper whose base context is an Activity
         * that ActivityUtil.checkActivity accepts; any other context gives false.
         */
        private boolean isHostActivityAlive() {
            Context context = iconView.getContext();
            if (context instanceof ContextWrapper) {
                Context base = ((ContextWrapper) context).getBaseContext(); //判断最外层activity
                if (base instanceof Activity) {
                    return ActivityUtil.checkActivity((Activity) base);
                }
            }
            return false;
        }

        void bind(GameInfo gameInfo) {
            // If the host check fails or the game is null, the cell keeps its inflated defaults
            // and gets no click handler.
            if (!isHostActivityAlive()) {
                return;
            }
            if (gameInfo == null) {
                return;
            }
            //设置Icon
            ImageLoader.loadImage(iconView.getContext(),
                    gameInfo.getIconUrl(),
                    iconView,
                    R.drawable.cmgame_sdk_default_loading_game);

            nameView.setText(gameInfo.getName());
            // setTextSize with one argument uses sp units, here 12 for the name and 8 for the
            // online line.
            nameView.setTextSize(12);
            // The online count is kept per game id. The first bind starts from
            // RandomUtils.nextInt(10000, 20000), and each later bind adds nextInt(50) and
            // saves the result, so the figure carries over between dialogs.
            int onlineNum = PreferencesUtils.getInt(gameInfo.getGameId(), RandomUtils.nextInt(10000, 20000));
            onlineNum += RandomUtils.nextInt(50);
            PreferencesUtils.putInt(gameInfo.getGameId(), onlineNum);
            // The format string receives the count just saved, so the text matches what the next
            // bind starts from.
            onlineView.setText(String.format(onlineView.getResources().getString(R.string.cmgame_sdk_format_online_num), onlineNum));
            onlineView.setVisibility(View.VISIBLE);
            onlineView.setTextSize(8);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cells with no name do nothing on click, and ClickHelper.isFastClick drops
                    // rapid repeated taps before the game is launched.
                    if (TextUtils.isEmpty(gameInfo.getName())) {
                        return;
                    }

                    if (ClickHelper.isFastClick()) {
                        return;
                    }

                    ClickHelper.launch(gameInfo, null);

                    // Reports action 2 with the cell's adapter position and game name, then closes
                    // the dialog, which also releases the feed ad.
                    new ReportBuilder().setActionId((byte) 2)
                            .setScene((byte) scene)
                            .setPosition(getAdapterPosition())
                            .setGameName(gameInfo.getName())
                            .setModelType((byte) 3)
                            .report();
                    GameQuitDialog.this.dismiss();
                }
            });
        }
    }
}
