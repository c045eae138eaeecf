/*
 * Shows one title per tab in a horizontal bar, above a single card list that holds the cards of
 * the selected tab. setCubeContext must be called before setTabsData, because selecting a tab
 * builds a CubeContext from the stored cube id plus that tab's id. The three lists given to
 * setTabsData are matched by index. They must share one order, and there must be no more titles
 * than tab ids or pages.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

/**
 * A row of tab titles over the cards of the selected tab.
 */
public class TabsPagerView extends LinearLayout {
    private final LinearLayout titleBar;
    private final CubeAdapter pageAdapter = new CubeAdapter();
    private CubeContext cubeContext;
    private List<String> tabIds;
    private List<List<CubeLayoutInfo>> tabData;

    public TabsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new LinearLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so the list does not scroll on its own; with a wrap_content
        // height it grows to fit all its cards.
        page.setNestedScrollingEnabled(false);
        page.setAdapter(pageAdapter);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    // Sub tabs without cached data have no title nor page; the pages follow the titles
    public void setTabsData(List<String> tabIds, List<String> titles, List<List<CubeLayoutInfo>> tabData) {
        this.tabIds = tabIds;
        this.tabData = tabData;
        titleBar.removeAllViews();
        // Padding is given in dp, so 10 dp becomes 30 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Zero width with weight 1 splits the bar's width evenly: with three tabs, each takes
            // a third.
            titleBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // With no titles, no tab is selected and the page keeps whatever cards it showed before.
        if (!titles.isEmpty()) {
            selectTab(0);
        }
    }

    /**
     * Colours the chosen title orange and the others grey, marks only it as selected, and swaps
     * the page to that tab's cards; index must be valid in both tabData and tabIds.
     */
    private void selectTab(int index) {
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            TextView title = (TextView) titleBar.getChildAt(i);
            title.setTextColor(i == index ? Color.parseColor("#FF6A00") : Color.parseColor("#666666"));
            title.setSelected(i == index);
        }
        pageAdapter.setCards(tabData.get(index), new CubeContext(cubeContext.getCubeId(), tabIds.get(index)));
    }
}
