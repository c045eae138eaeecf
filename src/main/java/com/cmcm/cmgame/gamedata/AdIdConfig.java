/*
 * Exposes ad unit ids and express ad sizes, parsed once from the SDK app info's ad id JSON. Every
 * getter except getGdtAppId goes through ids(). ids() parses the string with Gson into one shared
 * instance on first use and returns that instance afterwards. Fields with no matching JSON key
 * keep null or 0. getGdtAppId instead reads the app info on each call.
 */
package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.CmGameSdk;
import com.google.gson.Gson;

/**
 * Ad ids and express sizes from the "adIds" part of the SDK settings.
 */
public class AdIdConfig {
    /**
     * Lazily parsed instance shared by all getters and guarded by the class lock in ids().
     */
    private static AdIdConfig ids;

    private String rewardVideoId;
    private String fullVideoId;
    private String expressInteractionId;
    private String expressBannerId;
    private String nativeBannerId;
    private String nativeInteractionId;
    private String expressFeedAdId;
    private String nativeFeedAdId;
    private String gdtAdId;
    private String ttAdId;
    private String templateAdId;
    private int gdtQuota;
    private ExpressConfig bannerConfig;
    private ExpressConfig interactionConfig;
    private ExpressConfig feedAdConfig;
    private ExpressConfig config;

    /**
     * Being synchronized, concurrent first calls parse the string once. Because the result is
     * kept, changes to the ad id string after the first call are not seen.
     */
    private static synchronized AdIdConfig ids() {
        if (ids == null) {
            // Gson fills the private fields by reflection, matching JSON keys to field names, so
            // the class needs no setters.
            ids = new Gson().fromJson(CmGameSdk.getCmGameAppInfo().getAdIds(), AdIdConfig.class);
        }
        return ids;
    }

    public static String getRewardVideoId() {
        return ids().rewardVideoId;
    }

    public static String getFullVideoId() {
        return ids().fullVideoId;
    }

    public static String getExpressInteractionId() {
        return ids().expressInteractionId;
    }

    public static String getExpressBannerId() {
        return ids().expressBannerId;
    }

    public static String getNativeBannerId() {
        return ids().nativeBannerId;
    }

    public static String getNativeInteractionId() {
        return ids().nativeInteractionId;
    }

    public static String getExpressFeedAdId() {
        return ids().expressFeedAdId;
    }

    public static String getNativeFeedAdId() {
        return ids().nativeFeedAdId;
    }

    public static String getGdtAppId() {
        // This is not cached, unlike the values read through ids().
        return CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getAppId();
    }

    public static String getGdtAdId() {
        return ids().gdtAdId;
    }

    public static String getTtAdId() {
        return ids().ttAdId;
    }

    public static String getTemplateAdId() {
        return ids().templateAdId;
    }

    public static int getGdtQuota() {
        return ids().gdtQuota;
    }

    public static ExpressConfig getBannerConfig() {
        return ids().bannerConfig;
    }

    public static ExpressConfig getInteractionConfig() {
        return ids().interactionConfig;
    }

    public static ExpressConfig getFeedAdConfig() {
        return ids().feedAdConfig;
    }

    // Size of the game-loading template interstitial
    public static ExpressConfig getConfig() {
        return ids().config;
    }

    /**
     * Width and height of an express ad. The underscore field names are the JSON keys, since Gson
     * maps by field name here.
     */
    public static class ExpressConfig {
        private int express_width;
        private int express_height;

        public int getExpress_width() {
            return express_width;
        }

        public int getExpress_height() {
            return express_height;
        }
    }
}
