/*
 * Holds two value types for game home-screen shortcuts. ShortcutInfo has a game id, a name, a
 * launch uri and an enabled flag. Record holds a game id, a time in milliseconds and a count.
 * ShortcutDataStore persists Record.
 */
package com.cmcm.cmgame.gameshortcut;

/**
 * 桌面快捷方式的数据: 要创建的快捷方式(ShortcutInfo)与已提醒过的记录(Record)
 */
public class ShortcutData {

    public static class ShortcutInfo {
        private final String gameId;
        private final String name;
        private final String uri;
        /**
         * Starts as true. setEnabled returns this, so it can be chained after the constructor.
         */
        private boolean enabled = true;

        /**
         * uri 是点击快捷方式时打开的游戏地址, 如 cfgame://game?game_id=xxx
         */
        public ShortcutInfo(String gameId, String name, String uri) {
            this.gameId = gameId;
            this.name = name;
            this.uri = uri;
        }

        public String getGameId() {
            return gameId;
        }

        public String getName() {
            return name;
        }

        public String getUri() {
            return uri;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public ShortcutInfo setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    /**
     * Immutable. A new Record is built and saved in place of the old one rather than changed.
     */
    public static class Record {
        private final String gameId;
        private final long timeMs;
        private final int count;

        public Record(String gameId, long timeMs, int count) {
            this.gameId = gameId;
            this.timeMs = timeMs;
            this.count = count;
        }

        public String getGameId() {
            return gameId;
        }

        public long getTimeMs() {
            return timeMs;
        }

        public int getCount() {
            return count;
        }
    }
}
