/*
 * Parses cube page assets and keeps each card's typed description in one map keyed by cube id and
 * card id. loadCube reads a page, and putAll walks its cards: it picks the description class from
 * the card's view name, parses the desc with Gson and stores it. It then descends into tabs and
 * sub_tab cards so their inner cards are cached under the same cube id. Readers fetch a
 * description with get, whose key must equal the cube id used when loading.
 */
package com.cmcm.cmgame.gamedata.cache;

import android.content.Context;

import com.cmcm.cmgame.cube.group.GroupDescInfo;
import com.cmcm.cmgame.cube.search.SearchItem;
import com.cmcm.cmgame.cube.video.VideoItem;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameListDescInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card descriptions of the cube pages, by cube and card id. A page ships as
 * assets/cmgame/cube_<cubeId>.json: its cards, each with its id, card type (view) and description.
 */
public class GameDataCache {
    private static final GameDataCache INSTANCE = new GameDataCache();
    /**
     * Maps a card's view name to its description class. "rank" and "grid" share GameListDescInfo.
     * Cards with any other view name are not cached.
     */
    private static final Map<String, Class<?>> DESC_TYPES = new HashMap<>();

    static {
        DESC_TYPES.put("search", SearchItem.class);
        DESC_TYPES.put("banner", BannerDescInfo.class);
        DESC_TYPES.put("tabs", TabsDescInfo.class);
        DESC_TYPES.put("sub_tab", TabStubDescInfo.class);
        DESC_TYPES.put("incentives", RewardCardDescInfo.class);
        DESC_TYPES.put("video", VideoItem.class);
        DESC_TYPES.put("group", GroupDescInfo.class);
        DESC_TYPES.put("rank", GameListDescInfo.class);
        DESC_TYPES.put("grid", GameListDescInfo.class);
    }

    /**
     * A plain HashMap with no locking; loadCube and get do not coordinate across threads.
     */
    private final Map<String, Object> cache = new HashMap<>();
    private final Gson gson = new Gson();

    public static GameDataCache getInstance() {
        return INSTANCE;
    }

    public Object get(String cacheKey, String id) {
        // Cube "home" and card "a1" give the key "home/a1". The result is null for any id never
        // loaded.
        return cache.get(cacheKey + "/" + id);
    }

    // Reads the page, caches every card description in it and returns its top-level cards
    public List<CubeLayoutInfo> loadCube(Context context, String cubeId) {
        List<CubeLayoutInfo> layout = GameInfoRepository.readAsset(context, "cmgame/cube_" + cubeId + ".json",
                new TypeToken<List<CubeLayoutInfo>>() {}.getType());
        // Loading the same cube again overwrites entries with equal ids and keeps the rest.
        putAll(cubeId, layout);
        return layout;
    }

    private void putAll(String cubeId, List<CubeLayoutInfo> layout) {
        for (CubeLayoutInfo info : layout) {
            Class<?> type = DESC_TYPES.get(info.getView());
            // Unknown view names and cards without a desc are skipped, so get returns null for
            // them.
            if (type == null || info.getDesc() == null) {
                continue;
            }
            Object desc = gson.fromJson(info.getDesc(), type);
            cache.put(cubeId + "/" + info.getId(), desc);
            // Inner cards of tabs and sub_tab cards go into the same flat map. Card ids must
            // therefore be unique within a cube, or a later card replaces an earlier one.
            if (desc instanceof TabsDescInfo) {
                putAll(cubeId, ((TabsDescInfo) desc).getData());
            } else if (desc instanceof TabStubDescInfo) {
                putAll(cubeId, ((TabStubDescInfo) desc).getData());
            }
        }
    }
}
