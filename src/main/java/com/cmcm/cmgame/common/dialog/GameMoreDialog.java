/*
 * A bottom-anchored menu dialog for one game, with a header (icon, name, slogan, online count,
 * user id), share targets, feedback, reload, bind, cancel and a shortcut button. onCreate sets up
 * the window and then asks GameInfoRepository for the game; the views are bound and the click
 * listeners attached only inside that query's callback. The callback also fills gameName and
 * iconView, which createShortcut needs, and it replaces gameId, which the share calls use. Every
 * click goes through onClick, which runs the chosen action (CmShare, the listener, a report or
 * shortcut creation) and then always dismisses the dialog.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.CmGameRoundImageView;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.ShortcutData;
import com.cmcm.cmgame.gameshortcut.shortcut.ShortcutCreateInvoker;
import com.cmcm.cmgame.gameshortcut.shortcut.ShortcutPermissionChecker;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.gamemoneysdk_share_info;
import com.cmcm.cmgame.user.UserManager;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出对话框
 * 功能：分享(微信好友、微信朋友圈、QQ好友、QQ空间）；刷新；绑定；取消(点击空白区域）
 */
public class GameMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts as the constructor argument and is replaced by the repository's id once the game
     * loads; share, report and shortcut calls all read the current value.
     */
    private String gameId;
    /**
     * Null until the query callback runs; it is used as the shortcut label and in the shortcut
     * report.
     */
    private String gameName;
    /**
     * Passed unchanged to every CmShare call and share report, and checked by buildExtParam to
     * decide whether extra parameters are sent.
     */
    private int action;
    /**
     * Assigned in bindGameInfo; createShortcut takes its current drawable as the shortcut icon.
     */
    private CmGameRoundImageView iconView;

    /**
     * Optional; every call site checks it for null, so it can be set before or after show.
     */
    private GameMoreListener listener;

    /**
     * Only stores the arguments; no view work happens until onCreate.
     */
    public GameMoreDialog(Activity context, String gameId, int action) {
        super(context, R.style.cmgamesdk_dialog);
        this.gameId = gameId;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.cmgame_sdk_dialog_game_more_list);
        // The setCanceledOnTouchOutside(true) call below comes later and overrides this one, so a
        // touch outside the dialog does cancel it.
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, content height and bottom gravity together make the dialog a sheet along the
        // bottom edge of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(true); //添加点击空白处取消

        // If the query returns an empty list, none of the header fields are filled and no button
        // gets a click listener.
        loadGameInfo();
    }

    private void loadGameInfo() {
        // Uses an anonymous ArrayList subclass to build a list holding just the one id.
        queryGames(new ArrayList<String>(1) {{
            add(gameId);
        }}, new GameInfoRepository.GameListCallback() {
            @Override
            public void onGamesLoaded(List<GameInfo> games) {
                if (ListUtils.isNotEmpty(games)) {
                    // Only the first result is used, since the query asks for a single id.
                    GameInfo gameInfo = games.get(0);
                    gameName = gameInfo.getName();
                    // Overwrites the constructor id with the repository's, so later share and
                    // shortcut calls use the loaded value.
                    gameId = gameInfo.getGameId();
                    bindGameInfo(gameInfo);
                }
            }
        });
    }

    /**
     * Package-private seam so a test can replace the repository lookup and feed its own results.
     */
    @VisibleForTesting
    void queryGames(@NonNull List<String> gameIds, GameInfoRepository.GameListCallback callback) {
        GameInfoRepository.queryGames(gameIds, callback);
    }

    private void bindGameInfo(GameInfo gameInfo) {
        iconView = findViewById(R.id.icon_image);
        ImageLoader.loadImage(getContext(), gameInfo.getIconUrlSquare(), iconView);
        TextView title = findViewById(R.id.text_name);
        title.setText(gameInfo.getName());
        TextView des = findViewById(R.id.text_des);
        des.setText(gameInfo.getSlogan());
        TextView online = findViewById(R.id.text_num);
        // The online count is read from preferences keyed by the game id, and defaults to 0 when
        // nothing is stored.
        int onLineNum = PreferencesUtils.getInt(gameInfo.getGameId(), 0);
        String format = getContext().getResources().getString(R.string.cmgame_sdk_format_online_num);
        online.setText(String.format(format, onLineNum));

        TextView user = findViewById(R.id.text_uid);
        user.setText("用戶: " + UserManager.getInstance().getUserId());
        TextView bind = findViewById(R.id.text_bind);

        findViewById(R.id.share_wechat_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_wechat_friend_circle_ly).setOnClickListener(this);
        findViewById(R.id.share_qq_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_qzone_ly).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_reload).setOnClickListener(this);
        findViewById(R.id.layout_bind).setOnClickListener(this);
        findViewById(R.id.butn_cancel).setOnClickListener(this);

        // With sharing off, the divider, title and share group are all removed from the layout;
        // with sharing on, a share report with code "1" is sent as soon as the views are bound.
        if (!ActivityHolder.isShareEnabled()) {
            findViewById(R.id.line_share).setVisibility(View.GONE);
            findViewById(R.id.share_title).setVisibility(View.GONE);
            findViewById(R.id.share_group).setVisibility(View.GONE);
        } else {
            CmShareBean bean = new CmShareBean();
            bean.setGameId(gameId);
            bean.setAction(action);
            new gamemoneysdk_share_info().reportShareAction(bean, "1");
        }

        // Logged out: the bind row is INVISIBLE, so it keeps its space. Logged in: the label shows
        // the login text when no masked mobile is stored (empty string) and the logged text
        // otherwise.
        if (!ActivityHolder.isLoggedIn()) {
            findViewById(R.id.layout_bind).setVisibility(View.INVISIBLE);
        } else {
            String mobile = PreferencesUtils.getString("key_masked_mobile", "");
            if (TextUtils.isEmpty(mobile)) {
                bind.setText(R.string.cmgame_sdk_item_login);
            } else {
                bind.setText(R.string.cmgame_sdk_item_logged);
            }
        }

        bindShortcutButton();
    }

    private void bindShortcutButton() {
        View shortcutBtn = findViewById(R.id.create_shortcut_btn);
        // The button is visible only when every shortcut permission is granted; the listener is
        // attached either way.
        int bindVisibility =
                ShortcutPermissionChecker.hasAllPermissions(getContext())
                        ? View.VISIBLE
                        : View.INVISIBLE;
        shortcutBtn.setVisibility(bindVisibility);
        shortcutBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Each branch falls through to the dismiss at the end, so any click, including an
        // unrecognized id, closes the dialog.
        int id = v.getId();
        if (id == R.id.share_wechat_friend_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId).extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.WEIXIN).to();
            // onShareSuccess fires as soon as the share request is issued, not on a share result,
            // and only for the two WeChat targets; the QQ and QZone branches do not call it.
            if (listener != null) {
                listener.onShareSuccess();
            }
        } else if (id == R.id.share_wechat_friend_circle_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId).extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE).to();
            if (listener != null) {
                listener.onShareSuccess();
            }
        } else if (id == R.id.share_qq_friend_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId).extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.QQ).to();
        } else if (id == R.id.share_qzone_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId).extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.QZONE).to();
        } else if (id == R.id.layout_feedback) {
            if (listener != null) {
                listener.onFeedback();
            }
        } else if (id == R.id.layout_reload) {
            if (listener != null) {
                listener.onReload();
            }
        } else if (id == R.id.layout_bind) {
            if (listener != null) {
                listener.onBind();
            }
        } else if (id == R.id.butn_cancel) {
            // Cancel sends a share report with code "3" only when sharing is enabled, matching the
            // code "1" report sent when the share section is shown.
            if (ActivityHolder.isShareEnabled()) {
                CmShareBean bean = new CmShareBean();
                bean.setGameId(gameId);
                bean.setAction(action);
                new gamemoneysdk_share_info().reportShareAction(bean, "3");
            }
        } else if (id == R.id.create_shortcut_btn) {
            createShortcut();
        }

        dismiss();
    }

    @VisibleForTesting
    void createShortcut() {
        reportShown();
        final ShortcutData.ShortcutInfo shortcutData = new ShortcutData.ShortcutInfo(
                gameId,
                gameName,
                String.format("cfgame://game?game_id=%s", gameId)
        );
        // Takes the icon from whatever drawable the header image view currently holds.
        new ShortcutCreateInvoker().create(getContext(), shortcutData, iconView.getDrawable());
    }

    private void reportShown() {
        // Sends a type-23 report carrying only the game name.
        new GameReporter()
                .setGameName(gameName)
                .setType(23)
                .report();
    }

    /**
     * For action 100002 this gives "app_id=<appId>&scene_id=100002&parent_uid=<uid>&timestamp=<now
     * ms>". Both bounds are inclusive. Values outside them, such as 100001 or 200001, return an
     * empty string.
     */
    private String buildExtParam(int action) {
        if (action >= 100002 && action <= 200000) {
            // The timestamp is read on each call, so every share gets a fresh value.
            return "app_id=" + ActivityHolder.getAppId() + "&scene_id=" + action + "&parent_uid=" + ActivityHolder.getParentUid() + "&timestamp=" + System.currentTimeMillis();
        }
        return "";
    }

    public void setListener(GameMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback runs from onClick just before the dialog dismisses itself.
     */
    public interface GameMoreListener {
        void onReload();

        void onBind();

        void onFeedback();

        void onShareSuccess();
    }
}
