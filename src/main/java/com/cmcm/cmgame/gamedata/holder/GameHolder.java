/*
 * Binds one game entry of a RecyclerView list. bindGame fills the name and a growing online count,
 * wires the click handler, pushes theme, tab and position into the GameItemView, and schedules the
 * icon. The icon is loaded lazily: it loads once per bind, only when at least 10% of the item is
 * on screen, and is retried when the home listener fires. A click either downloads a first packet
 * behind the mask view or launches at once, then reports. onRecycled undoes the listener and icon
 * state that bindGame set up.
 */
package com.cmcm.cmgame.gamedata.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.LoadCostReporter;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.GameItemView;
import com.cmcm.cmgame.common.view.MaskLoadingView;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.HomeListenerHub;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.report.SectionReporter;
import com.cmcm.cmgame.report.core.ReportCallback;
import com.cmcm.cmgame.utils.ActivityUtil;
import com.cmcm.cmgame.utils.ClickHelper;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.ViewVisibilityUtils;

public class GameHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView nameView;
    private TextView onlineNumView;
    private MaskLoadingView maskView;
    private GameItemView gameItemView;
    private CubeContext cubeContext;
    private GameInfo gameInfo;
    private int indexX = 0;
    private int indexY = 0;
    private String themeName = "";

    /**
     * True until the icon request for the current bind starts. bindGame and onRecycled reset it,
     * so each bound game loads its icon at most once.
     */
    private boolean iconPending = true;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered on every bind so an item that was off screen at bind time still gets its icon
     * when this fires. The null checks skip holders that were never bound.
     */
    private HomeListenerHub.HomeVisibilityListener homeListener = new HomeListenerHub.HomeVisibilityListener() {
        @Override
        public void onVisible() {
            if (iconView == null || gameInfo == null) {
                return;
            }
            loadIcon();
        }
    };

    public GameHolder(@NonNull View itemView) {
        super(itemView);

        iconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
        nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
        onlineNumView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        maskView = itemView.findViewById(R.id.mask_view);
        gameItemView = (GameItemView) itemView;
    }

    public void bindGame(GameInfo gameInfo) {
        iconPending = true;
        this.gameInfo = gameInfo;
        if (gameInfo != null) {
            nameView.setText(gameInfo.getName());
            // 设置在线人数
            int onlineNum = PreferencesUtils.getInt(gameInfo.getGameId(), RandomUtils.nextInt(10000, 20000)) + RandomUtils.nextInt(50);
            PreferencesUtils.putInt(gameInfo.getGameId(), onlineNum);
            onlineNumView.setText(String.format(onlineNumView.getResources().getString(R.string.cmgame_sdk_format_online_num), onlineNum));
            onlineNumView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty name, only the click is reported. With a name, a fast repeat
                    // click returns before both loading and reporting.
                    if (!TextUtils.isEmpty(gameInfo.getName())) {
                        if (ClickHelper.isFastClick()) {
                            return;
                        }
                        loadH5Game(v.getContext());
                    }

                    reportClick();
                }
            });

            // applyItemState and reportClick read cubeContext, so setCubeContext must be called
            // before bindGame.
            applyItemState();
            notifyItemShown();
            registerHomeListener();
            postLoadIcon();
        }
    }

    /**
     * Posting to the main looper moves the first visibility check to a later main-thread message,
     * after the freshly bound item can have been laid out.
     */
    private void postLoadIcon() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadIcon();
            }
        });
    }

    /**
     * 条目可见时加载一次图标
     */
    private void loadIcon() {
        Context context = iconView.getContext();
        // A destroyed activity is skipped so no image request starts for a dead screen. Contexts
        // that are not an Activity are not checked.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ActivityUtil.isDestroyed(activity)) {
                return;
            }
        }
        // The flag is cleared before loading so repeated visibility callbacks cannot start a
        // second request for the same bind.
        if (iconPending && ViewVisibilityUtils.isVisibleEnough(itemView, 0.1F)) {
            iconPending = false;
            ImageLoader.loadImage(context, gameInfo.getIconUrl(), iconView, R.drawable.cmgame_sdk_default_loading_game);
        }
    }


    private void registerHomeListener() {
        HomeListenerHub.getInstance().
                addListener(homeListener);
    }

    private void unregisterHomeListener() {
        HomeListenerHub.getInstance().
                removeListener(homeListener);
    }

    // 通知游戏曝光
    private void notifyItemShown() {
        itemView.post(new Runnable() {
            @Override
            public void run() {
                gameItemView.notifyShown();
            }
        });
    }

    private void applyItemState() {
        gameItemView.setGameInfo(gameInfo);
        gameItemView.setThemeName(themeName);
        gameItemView.setStyleVer("v4");
        gameItemView.setTabId(cubeContext.getTabId());
        Point point = gameInfo.getPoint();
        if (point != null) {
            // point 的 x、y 与列表索引对调存放
            this.indexY = point.x;
            this.indexX = point.y;
        }
        gameItemView.setRecycleViewIndexX(indexX);
        gameItemView.setRecycleViewIndexY(indexY);
    }

    void loadH5Game(final Context context) {
        //加载计时
        LoadCostReporter.getInstance().initStartTime(System.currentTimeMillis());
        new SectionReporter().report("section_home_game_loading", "a");

        // A visible mask that is still loading blocks re-entry, so a second tap starts neither
        // another download nor a launch.
        if (maskView.isShown() && maskView.isLoading()) {
            return;
        }

        FirstPacketManager firstPacketManager = new FirstPacketManager(context);
        firstPacketManager.init(gameInfo.getH5Game().getH5_game_url());
        if (firstPacketManager.isEnable() && firstPacketManager.isNeedUpdate()) {
            // 首包开关打开且需要更新时先加载首包
            firstPacketManager.loadUrl(gameInfo.getH5Game().getH5_game_url(), new FirstPacketManager.OnLoadFinishCallback() {
                @Override
                public void finish(boolean status) {
                    // The status argument is ignored: finish always hides the mask, marks the load
                    // as first and launches.
                    maskView.hide();
                    LoadCostReporter.getInstance().setIsFirst(true);
                    ReportCallback reportCallback =
                            new ReportCallback("hp_list", themeName, "v4", indexX, indexY);
                    ClickHelper.launch(gameInfo, reportCallback);
                }

                @Override
                public void onProgress(final int progress) {
                    Log.d("GameHolder", "onProgress: " + progress);
                    // Progress is posted to the mask view so setProgress runs on the UI thread,
                    // whatever thread reports it.
                    maskView.post(new Runnable() {
                        @Override
                        public void run() {
                            maskView.setProgress(progress);
                        }
                    });
                }
            });
        } else {
            // 否则直接启动游戏
            LoadCostReporter.getInstance().setIsFirst(false);
            // Both launch paths build the same callback: the hp_list source, the theme, style v4
            // and the swapped list indexes.
            ReportCallback reportCallback =
                    new ReportCallback("hp_list", themeName, "v4", indexX, indexY);
            ClickHelper.launch(gameInfo, reportCallback);
        }
    }

    // 上报点击
    private void reportClick() {
        // The click is reported twice. GameReporter gets the tab id from cubeContext, and
        // ReportManager gets the game id and tags. Both use the same theme and indexes.
        new GameReporter().reportGameClick(
                3,
                gameInfo.getName(),
                indexX,
                indexY,
                GameReporter.joinTypeTags(gameInfo.getTypeTagList()),
                themeName, 0, 1, cubeContext.getTabId());
        ReportManager.getInstance().reportHomeClick(
                gameInfo.getGameId(), "", gameInfo.getTypeTagList(), "hp_list",
                themeName, "v4", indexX, indexY);
    }

    /**
     * Pairs with bindGame. It removes the home listener added there, clears the bitmap and re-arms
     * iconPending, so a reused holder shows no stale icon and loads the next game's.
     */
    public void onRecycled() {
        unregisterHomeListener();

        iconView.setImageBitmap(null);
        iconPending = true;
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

}
