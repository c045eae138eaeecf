package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.recycler.BaseRecyclerAdapter;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCentreRulesTest {

    @Test
    public void unknownCardTypesAreSkipped() {
        CubeLayoutInfo[] cards = new Gson().fromJson(
                "[{\"id\":\"s\",\"view\":\"search\"},{\"id\":\"x\",\"view\":\"unknown\"}]", CubeLayoutInfo[].class);
        CubeAdapter adapter = new CubeAdapter();
        adapter.setCards(Arrays.asList(cards), new CubeContext("main", "main"));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aLaunchTargetNamesAKnownGame() {
        ActivityHolder.setActivity(Robolectric.setupActivity(Activity.class));
        assertTrue(GameLauncher.isLaunchable("cfgame://game?game_id=wuziqi"));
        assertFalse(GameLauncher.isLaunchable("cfgame://game?game_id=none"));
    }

    @Test
    public void appendItemsNotifiesTheInsertedRows() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<>(Arrays.asList("a", "b", "c"));
        List<String> notified = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add(positionStart + "+" + itemCount);
            }
        });
        adapter.appendItems(Arrays.asList("d", "e"));
        assertEquals(List.of("3+2"), notified);
    }
}
