/*
 * Shows a dialog that offers to put a game's shortcut on the home screen. The caller creates it
 * with an activity and must call setData before showing it. A tap on the create button passes the
 * stored shortcut info and the icon currently shown to ShortcutCreateInvoker, and either button
 * then closes the dialog.
 */
package com.cmcm.cmgame.gameshortcut.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.ShortcutData;
import com.cmcm.cmgame.gameshortcut.shortcut.ShortcutCreateInvoker;

/**
 * 玩了一段时间后提醒把游戏添加到桌面
 */
public class ShortcutDialog extends Dialog implements View.OnClickListener {
    private final ImageView iconView;
    private final TextView nameView;
    private ShortcutData.ShortcutInfo shortcut;

    public ShortcutDialog(Activity activity) {
        super(activity, android.R.style.Theme_Dialog);
        setContentView(R.layout.cmgame_sdk_dialog_shortcut);
        iconView = findViewById(R.id.cmgame_sdk_shortcut_icon);
        nameView = findViewById(R.id.cmgame_sdk_shortcut_name);
        findViewById(R.id.cmgame_sdk_shortcut_create_btn).setOnClickListener(this);
        findViewById(R.id.cmgame_sdk_shortcut_cancel_btn).setOnClickListener(this);
    }

    /**
     * Stores the shortcut that onClick will pass on. For a game that GameInfoRepository does not
     * know, the loader gets a null icon URL together with the default loading drawable.
     */
    public void setData(ShortcutData.ShortcutInfo shortcut) {
        this.shortcut = shortcut;
        nameView.setText(shortcut.getName());
        GameInfo gameInfo = GameInfoRepository.getGameInfo(shortcut.getGameId());
        ImageLoader.loadImage(getContext(), gameInfo != null ? gameInfo.getIconUrlSquare() : null, iconView,
                R.drawable.cmgame_sdk_default_loading_game);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cmgame_sdk_shortcut_create_btn) {
            // The shortcut receives whatever drawable the icon view shows at the moment of the
            // click, not a fresh download.
            new ShortcutCreateInvoker().create(getContext(), shortcut, iconView.getDrawable());
        }
        // Both buttons reach this line, so the cancel button only closes the dialog.
        dismiss();
    }
}
