/*
 * Robolectric tests of game centre rules. Unknown card types are dropped, a launch target must
 * name a known game, appending items notifies one inserted range, a sub tab with no cached stub is
 * left out, and binding an untitled half card clears the tap set by an earlier item. Some tests
 * register a current activity or fill the data cache's private map directly instead of loading
 * data.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.recycler.BaseRecyclerAdapter;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.group.GroupDescInfo;
import com.cmcm.cmgame.cube.group.HalfCardAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.cmcm.cmgame.gamedata.cache.GameDataCache;
import com.cmcm.cmgame.gamedata.holder.CubeViewHolder;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameCentreRulesTest {

    @Test
    public void unknownCardTypesAreSkipped() {
        // One known card type and one unknown; only the search card should survive setCards.
        CubeLayoutInfo[] cards = new Gson().fromJson(
                "[{\"id\":\"s\",\"view\":\"search\"},{\"id\":\"x\",\"view\":\"unknown\"}]", CubeLayoutInfo[].class);
        CubeAdapter adapter = new CubeAdapter();
        adapter.setCards(Arrays.asList(cards), new CubeContext("main", "main"));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aLaunchTargetNamesAKnownGame() {
        // A current activity is registered in ActivityHolder before launch targets are checked.
        ActivityHolder.setActivity(Robolectric.setupActivity(Activity.class));
        // The game_id query value must match a known game, and "none" does not.
        assertTrue(GameLauncher.isLaunchable("cfgame://game?game_id=wuziqi"));
        assertFalse(GameLauncher.isLaunchable("cfgame://game?game_id=none"));
    }

    @Test
    public void appendItemsNotifiesTheInsertedRows() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<>(Arrays.asList("a", "b", "c"));
        List<String> notified = new ArrayList<>();
        // Records each inserted range as "start+count".
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add(positionStart + "+" + itemCount);
            }
        });
        adapter.appendItems(Arrays.asList("d", "e"));
        // Three existing items plus two appended give one notification starting at position 3 with
        // a count of 2.
        assertEquals(List.of("3+2"), notified);
    }

    @Test
    public void aSubTabWithoutItsStubIsLeftOut() {
        Activity host = Robolectric.setupActivity(Activity.class);
        Gson gson = new Gson();
        // Writes directly into the cache's private map through reflection. Keys such as "t/tabs"
        // and "t/hot" match the context "t" used below.
        Map<String, Object> cache = ReflectionHelpers.getField(GameDataCache.getInstance(), "cache");
        cache.put("t/tabs", gson.fromJson(
                "{\"data\":[{\"id\":\"gone\",\"view\":\"sub_tab\"},{\"id\":\"hot\",\"view\":\"sub_tab\"}]}", TabsDescInfo.class));
        cache.put("t/hot", gson.fromJson("{\"title\":\"热门\",\"data\":[]}", TabStubDescInfo.class));
        CubeAdapter adapter = new CubeAdapter();
        adapter.setCards(Arrays.asList(gson.fromJson("[{\"id\":\"tabs\",\"view\":\"tabs\"}]", CubeLayoutInfo[].class)),
                new CubeContext("t", "t"));
        // Creates and binds the single tabs card by hand, without attaching a RecyclerView.
        CubeViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        TabsPagerView pager = holder.itemView.findViewById(R.id.cmgamesdk_tabs_pager_view);
        // The pager's private tabIds list should hold only the ids whose stub was found.
        assertEquals(List.of("hot"), ReflectionHelpers.getField(pager, "tabIds"));
    }

    @Test
    public void aHalfCardWithoutTitleDropsTheEarlierCardsTap() {
        Activity host = Robolectric.setupActivity(Activity.class);
        HalfCardAdapter adapter = new HalfCardAdapter();
        adapter.setCubeContext(new CubeContext("main", "main"));
        // The first item has a title and the second does not.
        adapter.setItems(Arrays.asList(new Gson().fromJson("[{\"title\":\"台球\",\"target\":\"cfgame://game?game_id=taiqiu\"},"
                + "{\"target\":\"cfgame://game?game_id=wuziqi\"}]", GroupDescInfo.CardItem[].class)));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        // The same holder is bound to the titled item and then to the untitled one, which must
        // leave it with no click listener.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertFalse(holder.itemView.hasOnClickListeners());
    }
}
