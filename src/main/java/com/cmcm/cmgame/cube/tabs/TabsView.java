/*
 * Binds the tabs card from lists of tab ids, tab titles and each tab's cards.
 */
package com.cmcm.cmgame.cube.tabs;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

public interface TabsView {
    void bindTabs(List<String> tabIds, List<String> titles, List<List<CubeLayoutInfo>> tabData);
}
