/*
 * Describes one game as Gson reads it from the catalogue: name, id, icon URLs, slogan, tags, the
 * H5 game URL and per-game ad ids. The point field is transient, so Gson neither reads nor writes
 * it. It is the only field with a setter, meant for layout code after loading.
 */
package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import java.util.List;

public class GameInfo {
    private String name;
    private String gameId;
    private String iconUrl;
    private String iconUrlSquare;
    private String slogan;
    private List<String> typeTagList;
    private H5Game h5Game;
    private H5Extend h5Extend;
    // Position of the tile in its grid, set when the tile is laid out
    private transient Point point;

    public String getName() {
        return name;
    }

    public String getGameId() {
        return gameId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<String> getTypeTagList() {
        return typeTagList;
    }

    public H5Game getH5Game() {
        return h5Game;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Wraps the game's H5 URL. The underscore name matches the JSON key, since Gson maps fields by
     * name.
     */
    public static class H5Game {
        private String h5_game_url;

        public String getH5_game_url() {
            return h5_game_url;
        }
    }

    // Per-game ad ids
    public static class H5Extend {
        /**
         * The capital "ID" suffixes must match the JSON keys exactly, or these stay null.
         */
        private String rewardVideoID;
        private String fullVideoID;
        private String expressInteractionID;

        public String getRewardVideoID() {
            return rewardVideoID;
        }

        public String getFullVideoID() {
            return fullVideoID;
        }

        public String getExpressInteractionID() {
            return expressInteractionID;
        }
    }
}
