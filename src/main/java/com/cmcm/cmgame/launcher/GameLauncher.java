/*
 * Resolves a target string to a game through GameInfoRepository. When a game is found, launch
 * opens it via RewardAdHelper without report data, while isLaunchable runs the same lookup without
 * opening anything.
 */
package com.cmcm.cmgame.launcher;

import android.content.Context;
import android.net.Uri;

import com.cmcm.cmgame.ad.express.RewardAdHelper;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * Opens the game a card target names, e.g. "cfgame://game?game_id=<id>": the id follows the first '='.
 */
public class GameLauncher {

    public static void launch(Context context, String target) {
        GameInfo gameInfo = findGame(target);
        if (gameInfo != null) {
            RewardAdHelper.showGameAfterPermission(context, gameInfo, null);
        }
    }

    public static void launch(Context context, Uri uri) {
        launch(context, uri.toString());
    }

    public static boolean isLaunchable(String target) {
        return findGame(target) != null;
    }

    private static GameInfo findGame(String target) {
        // A null target, or one with no '=', finds no game.
        if (target == null || target.indexOf('=') < 0) {
            return null;
        }
        return GameInfoRepository.getGameInfo(target.substring(target.indexOf('=') + 1));
    }
}
