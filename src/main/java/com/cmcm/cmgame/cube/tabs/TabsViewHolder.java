/*
 * A cube card that hosts a TabsPagerView. Its TabsLoader presenter collects the sub-tab data and
 * calls bindTabs(), which gives the pager the cube context and then the three parallel lists of
 * ids, titles and per-tab layout items.
 */
package com.cmcm.cmgame.cube.tabs;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.TabsPagerView;
import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;

import java.util.List;

class TabsViewHolder extends CubeViewHolder implements TabsView {
    private TabsPagerView pagerView;

    TabsViewHolder(@NonNull View itemView) {
        super(itemView);
        // The pager view is looked up once and reused each time the holder is bound again.
        pagerView = itemView.findViewById(R.id.cmgamesdk_tabs_pager_view);
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the TabsLoader that calls bindTabs() on this holder.
     */
    public TabsLoader newPresenter() {
        return new TabsLoader(this);
    }

    // 把收集到的数据，“对”赋值到tab信息上
    @Override
    public void bindTabs(List<String> tabIds, List<String> titles, List<List<CubeLayoutInfo>> tabData) {
        // The context comes from the presenter, and the pager receives it before the tab data.
        CubeContext cubeContext = getPresenter().getCubeContext();
        // 设置CubeContext
        pagerView.setCubeContext(cubeContext);
        // 绑定 Tabs 数据
        pagerView.setTabsData(tabIds, titles, tabData);
    }
}
