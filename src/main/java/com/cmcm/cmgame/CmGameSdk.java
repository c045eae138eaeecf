/*
 * Lazily loads the SDK settings on first request and caches them, using the application context
 * from ActivityHolder.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.utils.ActivityHolder;

public class CmGameSdk {
    private static CmGameAppInfo appInfo;

    // The SDK settings shipped in assets/cmgame/app_info.json
    public static synchronized CmGameAppInfo getCmGameAppInfo() {
        // Because the method is synchronized, concurrent first calls read the asset only once; if
        // the read yields null, the next call tries again.
        if (appInfo == null) {
            appInfo = GameInfoRepository.readAsset(ActivityHolder.getAppContext(), "cmgame/app_info.json",
                    CmGameAppInfo.class);
        }
        return appInfo;
    }
}
