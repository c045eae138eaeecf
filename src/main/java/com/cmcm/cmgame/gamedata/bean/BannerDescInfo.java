/*
 * Holds a banner card's description from Gson: an aspect ratio string and entries that each pair
 * an image URL with a target.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class BannerDescInfo {
    // "width:height"
    private String scale;
    private List<Data> data;

    public String getScale() {
        return scale;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String target;
        private String imageUrl;

        public String getTarget() {
            return target;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
