/*
 * Forwards game lookups by id to GameInfoRepository, with no caching or logic of its own.
 */
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/**
 * 按 id 取游戏信息, 未知的游戏返回 null
 */
public class AdConfigHolder {
    public static GameInfo getGameInfo(String gameId) {
        return GameInfoRepository.getGameInfo(gameId);
    }
}
