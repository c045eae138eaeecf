/*
 * Acts as the root of a rank row and sends one exposure report each time it is attached to a
 * window. The report uses the game, tab and template id set beforehand. With no game set,
 * attaching reports nothing. A row attached again after scrolling reports again.
 */
package com.cmcm.cmgame.cube.rankcard.reportview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;

/**
 * Root of a rank row; reports the row's exposure when it is attached.
 */
public class RankCardReportLayout extends LinearLayout {
    private GameInfo gameInfo;
    private String tabId;
    private String templateId;

    public RankCardReportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameInfo != null) {
            new GameReporter().setGameId(gameInfo.getGameId()).setGameName(gameInfo.getName())
                    .setTabId(tabId).setTemplateId(templateId).report();
        }
    }
}
