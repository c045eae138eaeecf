/*
 * A game tile root that stores the game and its placement (tab, theme, style and two grid indices)
 * through setters. notifyShown then reports an hp_list_show event for that game.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportManager;

/**
 * Root of a game tile; reports the tile's exposure.
 */
public class GameItemView extends LinearLayout {
    private GameInfo gameInfo;
    private String themeName;
    private String styleVer;
    private String tabId;
    private int indexX;
    private int indexY;

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setStyleVer(String styleVer) {
        this.styleVer = styleVer;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setRecycleViewIndexX(int indexX) {
        this.indexX = indexX;
    }

    public void setRecycleViewIndexY(int indexY) {
        this.indexY = indexY;
    }

    /**
     * Does nothing until setGameInfo has supplied a game; fields never set appear as null or 0 in
     * the text, e.g. "tab=null theme=null style=null x=0 y=0".
     */
    public void notifyShown() {
        if (gameInfo != null) {
            ReportManager.getInstance().reportEvent("hp_list_show", 1, gameInfo.getGameId(),
                    "tab=" + tabId + " theme=" + themeName + " style=" + styleVer + " x=" + indexX + " y=" + indexY);
        }
    }
}
