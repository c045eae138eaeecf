/*
 * The quit dialog body with no ad. The close and quit buttons both report quit, and cancel reports
 * cancel. Below them is a grid of up to 12 recommended games taken from the provider's ids; the
 * grid and its tip are hidden when there are none. Each grid cell looks up its id in
 * AdConfigHolder for the icon and name. Tapping a cell reports quit and then the game click to the
 * host.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.AdConfigHolder;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.recycler.delegate.ItemDelegate;
import com.cmcm.cmgame.common.recycler.BaseRecyclerAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.GameItemCallback;
import com.cmcm.cmgame.utils.GridSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class QuitNoAdView extends DialogView implements View.OnClickListener, GameItemCallback {

    /**
     * These three fields are set in setupViews and setupRecycler, and refreshGameList relies on
     * them.
     */
    private TextView recommendTip;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<String> adapter;

    public QuitNoAdView(@NonNull DialogHost host, @NonNull ListProvider provider) {
        super(host, provider);
    }

    @Override
    int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_game_quit_none_ad;
    }

    @Override
    public void setupViews() {
        findView(R.id.cmgame_sdk_iv_close_btn).setOnClickListener(this);
        findView(R.id.cmgame_sdk_tv_cancel_btn).setOnClickListener(this);
        findView(R.id.cmgame_sdk_tv_quit_btn).setOnClickListener(this);
        recommendTip = findView(R.id.cmgame_sdk_tv_tv_recommend_tip);
        recommendTip.setText(Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend_2)));
        recyclerView = findView(R.id.rec_game_listview);

        // The adapter is created in setupRecycler, so it has to run before refreshGameList calls
        // replaceItems.
        setupRecycler();
        refreshGameList();
    }

    private void refreshGameList() {
        // For example, 20 ids show the first 12, 5 ids show all 5, and an empty list hides both
        // the tip and the grid.
        final List<String> games = loadTopGames();
        if (games.size() > 0) {
            recommendTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.replaceItems(games);
        } else {
            recommendTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @NonNull
    private List<String> loadTopGames() {
        List<String> gameIds = fetchGameIds();
        if (gameIds == null || gameIds.isEmpty()) {
            return new ArrayList<>();
        }
        // Copies the sublist so the adapter does not hold a view backed by the provider's list.
        return new ArrayList<>(gameIds.subList(0, Math.min(12, gameIds.size())));
    }

    private void setupRecycler() {
        adapter = new BaseRecyclerAdapter<>();
        adapter.addDelegate(new GameDelegate(this));
        // The column count comes from an integer resource.
        recyclerView.setLayoutManager(
                new GridLayoutManager(
                        getContext(),
                        getResources().getInteger(R.integer.cmgamesdk_quit_game_rec_game_row)));
        recyclerView.setAdapter(adapter);

        // The spacing decoration is added in a posted runnable, so it runs on a later pass of the
        // main thread after this setup returns; its item width in pixels comes from a dimension
        // resource.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int itemWidth =
                        getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_rec_game_width);
                recyclerView.addItemDecoration(new GridSpaceDecoration(itemWidth));
            }
        });
    }

    @Override
    public int getWidth() {
        // Used by the host dialog as the content width in pixels; the height wraps the content.
        return getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_width);
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // The close and quit buttons map to the same quit event; only cancel maps to notifyCancel.
        if (viewId == R.id.cmgame_sdk_iv_close_btn) {
            notifyQuit();
        } else if (viewId == R.id.cmgame_sdk_tv_cancel_btn) {
            notifyCancel();
        } else if (viewId == R.id.cmgame_sdk_tv_quit_btn) {
            notifyQuit();
        }
    }

    @Override
    public void onGameClicked(String gameId) {
        // Quit comes first, so the host dismisses and fires its quit callback and report before
        // the game-click callback.
        notifyQuit();
        notifyGameClicked(gameId);
    }

    /**
     * Item delegate that binds String game ids into GameViewHolder cells and forwards taps to the
     * GameItemCallback.
     */
    static class GameDelegate extends ItemDelegate {

        private GameItemCallback gameListener;

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            // Items must be String ids and holders must come from createGameHolder, or the casts
            // throw ClassCastException.
            bindGame((GameViewHolder) holder, (String) item, position);
        }

        @Override
        public boolean isItemEnabled(Object item, int position) {
            return isGameEnabled((String) item, position);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view) {
            return createGameHolder(view);
        }

        public GameDelegate(GameItemCallback gameListener) {
            this.gameListener = gameListener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.cmgame_sdk_dialog_game_quit_none_ad_gamid_layout;
        }

        /**
         * A recycled holder gets a new listener on each bind of a known game, so a click always
         * carries the id currently shown. An id that AdConfigHolder does not know is not bound.
         */
        public void bindGame(GameViewHolder holder, final String gameId, int position) {
            final GameInfo item = AdConfigHolder.getGameInfo(gameId);
            if (item == null) {
                return;
            }
            ImageLoader.loadImage(holder.icon.getContext(), item.getIconUrlSquare(), holder.icon);
            holder.name.setText(item.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, in which case taps do nothing.
                    if (gameListener != null) {
                        gameListener.onGameClicked(gameId);
                    }
                }
            });
        }

        public GameViewHolder createGameHolder(View v) {
            return new GameViewHolder(v);
        }

        public boolean isGameEnabled(String item, int position) {
            // Every item is enabled, whatever the id or position.
            return true;
        }

        /**
         * Looks up the icon and name views once per holder, so rebinding does not search the view
         * tree again.
         */
        private static class GameViewHolder extends RecyclerView.ViewHolder {

            private final ImageView icon;
            private final TextView name;

            public GameViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_icon);
                name = itemView.findViewById(R.id.game_name);
            }
        }
    }
}
