/*
 * Shows a card's reward entries, or hides the whole card.
 */
package com.cmcm.cmgame.cube.incentives;

import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;

import java.util.List;

public interface IncentivesView {
    void showRewards(List<RewardCardDescInfo.Data> rewards);

    void hide();
}
