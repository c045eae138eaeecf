/*
 * A presenter for a tabs cube. On bind, it reads the tabs description from GameDataCache using the
 * cube id and the layout item's id. It then gathers the cached stub of each "sub_tab" entry into
 * three parallel lists (ids, titles, page data) and passes them to the view's bindTabs(). If the
 * tabs description is not cached, nothing is bound.
 */
package com.cmcm.cmgame.cube.tabs;

import com.cmcm.cmgame.common.presenter.BasePresenter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里赋值每tab下的数据，就是subTab的数据，对一个数组，数组每个元素都是数据
 */
class TabsLoader extends BasePresenter<TabsView> {
    private TabsDescInfo tabsDesc;
    private List<String> tabIds;
    private List<String> titles;
    /**
     * All four fields are rebuilt on every bind; index i in tabIds, titles and tabData always
     * refers to the same sub tab.
     */
    private List<List<CubeLayoutInfo>> tabData;

    TabsLoader(TabsView view) {
        super(view);
    }

    @Override
    public void bindData(CubeLayoutInfo item, int pos) {
        loadTabs(item);
    }

    private void loadTabs(CubeLayoutInfo item) {
        String tabsId = item.getId();
        String cubeId = getCubeContext().getCubeId();

        tabsDesc = (TabsDescInfo) GameDataCache.getInstance().get(cubeId, tabsId);

        // The method returns early, without calling the view, so the pager keeps whatever it
        // showed before.
        if (tabsDesc == null) {
            return;
        }

        // 收集各个子 tab 的数据
        collectSubTabs();

        // 把收集到的数据，“对”赋值到tab信息上
        getView().bindTabs(tabIds, titles, tabData);
    }

    /**
     * 收集各个子 tab 的数据
     */
    private void collectSubTabs() {
        // The list sizes are only initial capacities. Entries with other view types, and sub tabs
        // whose stub is not cached, are skipped; for example, [sub_tab A cached, banner, sub_tab B
        // not cached] gives tabIds [A], with one title and one page.
        List<CubeLayoutInfo> data = tabsDesc.getData();
        tabData = new ArrayList<>(data.size());
        titles = new ArrayList<>(data.size());
        tabIds = new ArrayList<>(data.size());

        for (CubeLayoutInfo item : data) {
            if ("sub_tab".equals(item.getView())) {
                // 获取子 tab 的标识
                String subTabId = item.getId();
                // The three lists get an entry only when a stub is cached, so they stay paired.
                TabStubDescInfo tabStub = (TabStubDescInfo) GameDataCache.getInstance()
                        .get(getCubeId(), subTabId);

                if (tabStub != null) {
                    tabIds.add(subTabId);
                    // 提取子 tab 的数据
                    tabData.add(tabStub.getData());
                    // 提取子 tab 的titile
                    titles.add(tabStub.getTitle());
                }
            }
        }
    }
}
