/*
 * Keeps a comma-joined list of game ids in preferences and adds each id only once. For example,
 * adding a then b stores ",a,b". isClicked pads both sides with commas, so "ab" never matches "a".
 */
package com.cmcm.cmgame.gameshortcut.shortcut;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.utils.PreferencesUtils;

/**
 * 记录用户的快捷方式点击记录
 */
public class ShortcutClickStore {

    private static final String KEY_CLICKED_GAMES = "click_create_shortcut_game";

    public void addClickedGame(String gameId) {
        String games = getClickedGames();
        if (!isClicked(gameId)) {
            PreferencesUtils.putString(KEY_CLICKED_GAMES, games + "," + gameId);
        }
    }

    public boolean isClicked(String gameId) {
        return (getClickedGames() + ",").contains("," + gameId + ",");
    }

    @NonNull
    private String getClickedGames() {
        return PreferencesUtils.getString(KEY_CLICKED_GAMES, "");
    }
}
