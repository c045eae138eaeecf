/*
 * Holds a video section's description as Gson reads it. It has a title, an aspect ratio string
 * that VideoSectionPresenter splits, and the video items.
 */
package com.cmcm.cmgame.cube.video;

import java.util.List;

public class VideoItem {
    private String title;
    // "width:height"
    private String scale;
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public String getScale() {
        return scale;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One video entry with texts, an icon, a target and a video URL. Only Gson sets its fields.
     */
    public static class Item {
        private String title;
        private String subtitle;
        private String iconUrl;
        private String target;
        private String videoUrl;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTarget() {
            return target;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
