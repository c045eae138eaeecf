package com.cmcm.cmgame.utils;

import android.util.Log;

import com.cmcm.cmgame.CmGameSdk;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GameAdUtils {
    private static final Gson GSON = new Gson();

    // Reports an ad action (1 show, 2 click, 3 close, 4 skip) of an ad type for a game
    public static void onAdAction(String gameId, int adType, int action) {
        onAdAction(gameId, adType, action, "");
    }

    public static void onAdAction(String gameId, int adType, int action, String sourceType) {
        Log.d("gamesdk_AdAction", "gameId=" + gameId + " adType=" + adType + " action=" + action
                + " source=" + sourceType);
    }

    // A game's own value wins over the global one; def when neither is set
    public static <T> T getAdConfig(String gameId, String key, T def, Class<T> cls) {
        // An empty gameId reads the global config twice with the same result.
        JsonObject config = CmGameSdk.getCmGameAppInfo().getConfig(gameId);
        JsonElement value = config != null ? config.get(key) : null;
        if (value == null) {
            config = CmGameSdk.getCmGameAppInfo().getConfig("");
            value = config != null ? config.get(key) : null;
        }
        // Gson converts the value to cls, and a value of the wrong shape throws rather than
        // returning def.
        return value != null ? GSON.fromJson(value, cls) : def;
    }
}
