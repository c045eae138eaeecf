/*
 * Loads the game catalogue from a JSON asset once and answers lookups by id, by a list of ids and
 * by name. readAsset is the shared reader, also used by GameDataCache for cube pages. getGames
 * caches its result in a static list behind the class lock, and every query then scans that list
 * in order.
 */
package com.cmcm.cmgame.gamedata;

import android.content.Context;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The game list, shipped in assets/cmgame/games.json.
 */
public class GameInfoRepository {
    private static List<GameInfo> games;

    /**
     * Reads the asset as UTF-8 and lets Gson build the requested type. Any failure, such as a
     * missing asset or bad JSON, is rethrown as IllegalStateException naming the path. The reader
     * is closed in both cases.
     */
    public static <T> T readAsset(Context context, String path, Type type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    private static synchronized List<GameInfo> getGames() {
        if (games == null) {
            // Loaded on the first lookup only; later calls return the same list.
            games = readAsset(ActivityHolder.getAppContext(), "cmgame/games.json",
                    new TypeToken<List<GameInfo>>() {}.getType());
        }
        return games;
    }

    // Null when no game has this id
    public static GameInfo getGameInfo(String gameId) {
        // A linear scan where the first match wins, so with duplicate ids the earlier entry in the
        // asset is returned.
        for (GameInfo game : getGames()) {
            if (game.getGameId().equals(gameId)) {
                return game;
            }
        }
        return null;
    }

    // The known games among the ids, in the order of the ids
    public static List<GameInfo> getGameInfos(List<String> gameIds) {
        List<GameInfo> result = new ArrayList<>();
        // Each id costs a full scan, so n ids over m games take up to n times m comparisons.
        // Unknown ids are dropped, so the result can be shorter than the input.
        for (String gameId : gameIds) {
            GameInfo game = getGameInfo(gameId);
            if (game != null) {
                result.add(game);
            }
        }
        return result;
    }

    // Games whose name contains the keyword; every game for an empty keyword
    public static List<GameInfo> search(String keyword) {
        List<GameInfo> result = new ArrayList<>();
        for (GameInfo game : getGames()) {
            // contains is case-sensitive, so "Run" does not match "run".
            if (game.getName().contains(keyword)) {
                result.add(game);
            }
        }
        return result;
    }

    public static void queryGames(List<String> gameIds, GameListCallback callback) {
        // Calls back at once on the caller's thread with the same list getGameInfos returns.
        callback.onGamesLoaded(getGameInfos(gameIds));
    }

    public interface GameListCallback {
        void onGamesLoaded(List<GameInfo> games);
    }
}
