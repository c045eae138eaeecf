/*
 * Holds an incentives card's description from Gson: reward entries, each with a title, an icon URL
 * and a target.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class RewardCardDescInfo {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String iconUrl;
        private String target;

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTarget() {
            return target;
        }
    }
}
