/*
 * Holds a group card's description as Gson reads it from the card's desc JSON: an aspect ratio
 * string and the card items.
 */
package com.cmcm.cmgame.cube.group;

import java.util.List;

public class GroupDescInfo {
    // "width:height"
    private String scale;
    private List<CardItem> items;

    public String getScale() {
        return scale;
    }

    public List<CardItem> getItems() {
        return items;
    }

    /**
     * One item of the group, with texts, a target and two image URLs. Gson fills the private
     * fields by reflection, which is why there are no setters.
     */
    public static class CardItem {
        private String title;
        private String subtitle;
        private String buttonText;
        private String target;
        private String backgroundUrl;
        private String iconUrl;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getTarget() {
            return target;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
