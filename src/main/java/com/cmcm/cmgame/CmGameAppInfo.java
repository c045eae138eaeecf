/*
 * Holds the SDK settings that CmGameSdk reads from a bundled JSON asset: the app id, the share and
 * incentive switches, per-game config objects, ad ids, the GDT ad ids and member info. The class
 * has no setters, so values come only from the reader that builds the instance.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.google.gson.JsonObject;

import java.util.Map;

public class CmGameAppInfo {
    private String appId;
    private boolean shareEnabled;
    private boolean incentivesEnabled;
    // Config values by game id; "" holds the global ones
    private Map<String, JsonObject> config;
    private JsonObject adIds;
    private GDTAdInfo gdtAdInfo;
    private MemberInfoRes member;

    public String getAppId() {
        return appId;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isIncentivesEnabled() {
        return incentivesEnabled;
    }

    public JsonObject getConfig(String gameId) {
        // Returns null both when no config map was read and when the game id has no entry, so
        // callers must check the result before reading fields from it.
        return config != null ? config.get(gameId) : null;
    }

    public JsonObject getAdIds() {
        return adIds;
    }

    public GDTAdInfo getGdtAdInfo() {
        return gdtAdInfo;
    }

    public MemberInfoRes getMember() {
        return member;
    }

    /**
     * Ids for the GDT ad source: its app id plus one slot id for each ad kind.
     */
    public static class GDTAdInfo {
        private String appId;
        private String rewardVideoId;
        private String bannerId;
        private String interId;
        private String playGameInterId;

        public String getAppId() {
            return appId;
        }

        public String getRewardVideoId() {
            return rewardVideoId;
        }

        public String getBannerId() {
            return bannerId;
        }

        public String getInterId() {
            return interId;
        }

        public String getPlayGameInterId() {
            return playGameInterId;
        }
    }
}
