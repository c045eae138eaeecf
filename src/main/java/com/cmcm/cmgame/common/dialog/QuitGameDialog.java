/*
 * A quit-confirmation dialog that acts as both host and list source for a QuitNoAdView: it gives
 * the view its game ids and receives the view's quit, cancel and game-click events. Each event
 * dismisses the dialog where needed, forwards to the optional QuitCallback, and sends a
 * ReportBuilder event whose first byte tells them apart: 1 on show, 2 on game click, 3 on cancel,
 * 4 on quit.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.ad.AdConfigHolder;
import com.cmcm.cmgame.common.dialog.base.DialogHost;
import com.cmcm.cmgame.common.dialog.base.DialogView;
import com.cmcm.cmgame.common.dialog.base.ListProvider;
import com.cmcm.cmgame.common.dialog.base.QuitNoAdView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出游戏弹窗对外接口的实现类
 */

public class QuitGameDialog extends Dialog implements DialogHost, ListProvider {
    /**
     * Only 1 or 2 are accepted; the constructor leaves any other value at the default 1.
     */
    private int type = 1;
    /**
     * Filled with a copy of the caller's ids; a null or empty argument leaves it empty, never
     * null.
     */
    private List<String> gameIds = new ArrayList<>();
    private QuitCallback callback = null;
    /**
     * Holds the game name passed to the constructor and is sent as the text field of the show,
     * quit and cancel reports.
     */
    private String source = "";
    private String extra = "";

    private QuitGameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuitGameDialog(Context context, int type, List<String> gameIds,
                          String gameName, String gameId, QuitCallback callback) {
        this(context, android.R.style.Theme_Dialog);
        // For example, type 3 is ignored and the dialog reports type 1.
        if (type == 1
                || type == 2) {
            this.type = type;
        }
        if (gameIds != null && !gameIds.isEmpty()) {
            this.gameIds.addAll(gameIds);
        }
        this.callback = callback;
        this.source = gameName;
        this.extra = gameId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // requestFeature has to run before setContentView adds content, so it stays ahead of
            // the content setup below.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The view inflates its layout in its constructor using this dialog's context; setupViews
        // runs only after the root is attached.
        DialogView dialogView = new QuitNoAdView(this, this);
        setContentView(dialogView.getRootView(),
                new ViewGroup.LayoutParams(dialogView.getWidth(), dialogView.getHeight()));
        dialogView.setupViews();
    }

    @Override
    public void show() {
        super.show();
        // The show report is sent after super.show, so it fires only once the dialog is displayed.
        new ReportBuilder().report((byte) 1, (byte) type, source, (byte) 1);
    }

    @Override
    @NonNull
    public List<String> getGameIds() {
        // Returns the dialog's own list rather than a copy, and never null.
        return gameIds;
    }

    @Override
    public void onQuit() {
        // Dismisses before notifying, so the callback runs with the dialog already closing.
        dismiss();
        if (callback != null) {
            callback.onQuit();
        }
        new ReportBuilder().report((byte) 4, (byte) type, source, (byte) 1);
    }

    @Override
    public void onCancel() {
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
        new ReportBuilder().report((byte) 3, (byte) type, source, (byte) 1);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onGameClicked(String gameId) {
        if (callback != null) {
            callback.onGameClicked(gameId);
        }
        GameInfo gameInfo = AdConfigHolder.getGameInfo(gameId);
        if (gameInfo != null) {
            new ReportBuilder().report((byte) 2, (byte) getType(), gameInfo.getName(),
                    (byte) 1);
        }
    }

    public interface QuitCallback {

        void onQuit();

        void onCancel();

        void onGameClicked(String gameId);

    }

}
