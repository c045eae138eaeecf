/*
 * Single shared source of the shortcut reminder settings, read through GameAdUtils.getAdConfig. It
 * also builds a game's ShortcutInfo from the repository's game data.
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import com.cmcm.cmgame.gameshortcut.ShortcutData;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * 快捷方式提醒的配置: 游戏玩多久后提醒, 以及每个游戏的开关
 */
public class ShortcutConfig {
    private static final ShortcutConfig INSTANCE = new ShortcutConfig();

    /**
     * Three minutes, used when no config holds shortcut_notify_interval_ms.
     */
    private static final long DEFAULT_NOTIFY_INTERVAL_MS = 3 * 60 * 1000L;

    public static ShortcutConfig getInstance() {
        return INSTANCE;
    }

    public long getNotifyIntervalMs() {
        return GameAdUtils.getAdConfig("", "shortcut_notify_interval_ms", DEFAULT_NOTIFY_INTERVAL_MS, long.class);
    }

    /**
     * 未知的游戏返回 null
     */
    public ShortcutData.ShortcutInfo getShortcutInfo(String gameId) {
        GameInfo gameInfo = GameInfoRepository.getGameInfo(gameId);
        if (gameInfo == null) {
            return null;
        }
        return new ShortcutData.ShortcutInfo(gameId, gameInfo.getName(), String.format("cfgame://game?game_id=%s", gameId))
                .setEnabled(GameAdUtils.getAdConfig(gameId, "shortcut_notify_switch", true, boolean.class));
    }
}
