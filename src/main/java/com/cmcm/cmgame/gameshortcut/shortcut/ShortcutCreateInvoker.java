/*
 * Creates a home-screen shortcut for a game through ShortcutCore, after reporting the request and
 * recording the game as clicked. It stops early with a toast when the permission check reports
 * denied or when no icon is given. Otherwise the shortcut is keyed by game id, labelled with the
 * game name, and opens GameShortcutDelegateActivity.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gameshortcut.ShortcutData;
import com.cmcm.cmgame.gameshortcut.activity.GameShortcutDelegateActivity;
import com.cmcm.shortcut.core.ShortcutCore;
import com.cmcm.shortcut.core.ShortcutParams;
import com.cmcm.shortcut.permission.ShortcutPermission;

public class ShortcutCreateInvoker {

    /**
     * 创建快捷方式
     *
     * @param context 上下文
     * @param shortcut 配置信息
     * @param icon 快捷方式图标
     */
    public void create(@NonNull Context context, @NonNull ShortcutData.ShortcutInfo shortcut, Drawable icon) {
        ShortcutReporter.getInstance().reportCreate(shortcut.getGameId());
        // The click is recorded before any check, so even a denied or iconless attempt counts as
        // clicked. After that, ShortcutNotifyHandler.shouldNotify returns false for this game.
        new ShortcutClickStore().addClickedGame(shortcut.getGameId());

        if (!hasPermission(context)) {
            requestPermission(context);
            Toast.makeText(context, R.string.cmgame_sdk_create_game_shortcut_open_setting_tips, Toast.LENGTH_LONG).show();
            return;
        }

        if (icon == null) {
            Toast.makeText(context, R.string.cmgame_sdk_fail_no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // Build init params.
        ShortcutParams.Builder builder = new ShortcutParams.Builder(context, shortcut.getGameId());
        builder.setIcon(icon)
                .setIntent(GameShortcutDelegateActivity.createIntent(context, shortcut))
                .setEnabled(true)
                .setShortLabel(shortcut.getName())
                .setLongLabel(shortcut.getName());

        ShortcutParams initParams = builder.build();
        // Creation failures are logged and swallowed, so the caller gets no signal either way.
        try {
            ShortcutCore.getInstance()
                    .createShortcut(context, initParams);
        } catch (Exception e) {
            GameLog.e("GameShortcutCreateInvoker", "创建快捷方式异常", e);
        }
    }

    public void requestPermission(Context context) {
        ShortcutCore.getInstance()
                .openPermissionSetting(context);
    }

    public boolean hasPermission(Context context) {
        // Only an explicit PERMISSION_DENIED counts as missing. Any other status is treated as
        // granted.
        return ShortcutPermission.PERMISSION_DENIED != ShortcutPermission.checkPermission(context);
    }

}
