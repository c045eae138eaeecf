/*
 * Decides whether to offer a shortcut dialog for one game, and shows it. start records the start
 * time, then on a worker thread checks for an existing shortcut record and for the declared
 * permissions. shouldNotify combines those flags with the configured interval, the per-game config
 * switch and the click history, and caches the config for show. Calls go start, then shouldNotify,
 * then show. show marks the shortcut as existing and writes a record on a worker thread, so the
 * dialog is not offered again.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cmcm.cmgame.gameshortcut.ShortcutData;
import com.cmcm.cmgame.gameshortcut.dialog.ShortcutDialog;
import com.cmcm.cmgame.utils.ThreadUtil;

/**
 * 快捷方式提醒服务
 */
public class ShortcutNotifyHandler {

    private String gameId;
    private Activity activity;

    private ShortcutData.ShortcutInfo pendingShortcut;

    private boolean shortcutExists;
    boolean canShow;
    private ShortcutDialog dialog;
    private long lastNotifyTime;

    public ShortcutNotifyHandler(@NonNull Activity activity, @NonNull String gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    public void start() {
        // This also acts as a started flag: shouldNotify returns false while it is 0, that is,
        // before start.
        lastNotifyTime = System.currentTimeMillis();
        ThreadUtil.execute(new ThreadUtil.NamedTask("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                ShortcutData.Record record = queryShortcut();
                shortcutExists = record != null;
                canShow = canShowDialog(activity);
            }
        });
    }

    @WorkerThread
    private ShortcutData.Record queryShortcut() {
        return ShortcutRepository.getInstance().queryShortcut(gameId);
    }

    boolean canShowDialog(Context context) {
        if (context == null) {
            return false;
        }
        return ShortcutPermissionChecker.hasAllPermissions(context);
    }

    public boolean shouldNotify() {
        if (lastNotifyTime <= 0) return false;
        // canShow stays false until the background task in start finishes, so earlier calls return
        // false.
        if (!canShow) return false;
        if (shortcutExists) return false;

        // 检查时间间隔
        long intervalMs = getNotifyIntervalMs();
        // Elapsed time must strictly exceed the interval. For example, with a 60000 ms interval, a
        // check exactly 60000 ms after start still returns false.
        if (System.currentTimeMillis() - lastNotifyTime <= intervalMs) return false;

        // 读取配置
        pendingShortcut = getConfig();
        // 判断配置开关
        if (!isConfigEnabled(pendingShortcut)) return false;
        // 判断是否已点击创建过快捷方式
        return !isAlreadyClicked(pendingShortcut);
    }

    private long getNotifyIntervalMs() {
        return ShortcutConfig.getInstance().getNotifyIntervalMs();
    }

    private ShortcutData.ShortcutInfo getConfig() {
        return ShortcutConfig.getInstance().getShortcutInfo(gameId);
    }

    private boolean isConfigEnabled(ShortcutData.ShortcutInfo shortcutInfo) {
        return shortcutInfo != null && shortcutInfo.isEnabled();
    }

    boolean isAlreadyClicked(ShortcutData.ShortcutInfo shortcutInfo) {
        return new ShortcutClickStore().isClicked(shortcutInfo.getGameId());
    }

    public void show() {
        // Without an earlier shouldNotify call that read a config, there is nothing to show.
        if (pendingShortcut == null) return;
        showDialog(pendingShortcut);
        shortcutExists = true;
        reportNotified();
    }

    private void showDialog(ShortcutData.ShortcutInfo info) {
        if (dialog == null) {
            dialog = new ShortcutDialog(activity);
        }
        dialog.setData(info);
        dialog.show();
    }

    private void reportNotified() {
        ThreadUtil.execute(new ThreadUtil.NamedTask("GameShortcutNotifyHandler") {
            @Override
            public void run() {
                ShortcutRepository.getInstance().recordShortcut(gameId);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
