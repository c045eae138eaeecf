/*
 * End-to-end Robolectric tests that open the game centre through CommonFragmentActivity and
 * inspect the cards in its RecyclerView. Helpers find a view by its exact text, walk up to the
 * ancestor that handles clicks, and read the next started activity to get the game URL passed to
 * H5GameActivity. The very tall screen qualifier lets the list lay out many cards at once, so
 * tests can index attached children directly.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.search.CmSearchActivity;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class GameCentreTest {
    /**
     * Expected prefix of the game URL; each test appends a game id.
     */
    private static final String URL = "file:///android_asset/cmgame/game.html?game_id=";
    private final Application app = RuntimeEnvironment.getApplication();

    // The home tab's "game" task opens CommonFragmentActivity type GAME
    private RecyclerView openGameCentre() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The plain host activity only records the start request, so the intent is read back and
        // used to build the real activity.
        CommonFragmentActivity.startActivity(host, CommonFragmentActivity.GAME);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        // Runs pending main-looper work so the cards load and lay out before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The RecyclerView is the first child of the game_view container.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.game_view)).getChildAt(0);
    }

    private static String cardName(RecyclerView.ViewHolder holder) {
        // Anonymous holder subclasses report their superclass's name, so the expected names stay
        // fixed.
        Class<?> type = holder.getClass().isAnonymousClass() ? holder.getClass().getSuperclass() : holder.getClass();
        return type.getSimpleName();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; returns null
     * when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The view whose click listener handles the tile, row or card showing the text
    private static View clickable(View view) {
        // Requires that some ancestor has a click listener; the walk does not stop at the root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private String nextGameUrl() {
        // Runs the work a click posted before checking for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A null intent means nothing was started, as with a tap the guard ignored.
        if (intent == null) {
            return null;
        }
        // Any activity that was started must be H5GameActivity.
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(H5GameActivity.EXTRA_GAME_URL);
    }

    @Test
    public void showsACardOfEachTypeAndSwitchesTabs() throws Exception {
        RecyclerView list = openGameCentre();
        List<String> cards = new ArrayList<>();
        // Collects holder names in the order of the currently attached children.
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(cardName(list.getChildViewHolder(list.getChildAt(i))));
        }
        assertEquals(List.of("SearchCardHolder", "BannerHolder", "IncentivesViewHolder", "TabsViewHolder",
                "VideoSectionHolder", "VideoGroupHolder", "RankCardHolder", "FeedViewHolder"), cards);

        // Tiles show their online count and, once on screen, their icon
        View tile = clickable(findText(list, "数字2048"));
        assertTrue(((TextView) tile.findViewById(R.id.cmgame_sdk_onlineNumTv)).getText().toString().endsWith("人在玩"));
        // The icon loads asynchronously; the loop below idles the main looper and sleeps 20ms, up
        // to 50 times (about one second), while the placeholder is still shown.
        ImageView icon = tile.findViewById(R.id.cmgame_sdk_gameIconIv);
        // The placeholder is a bitmap too: the icon is a bitmap not made from it.
        for (int i = 0; i < 50 && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.cmgame_sdk_default_loading_game; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        assertNotEquals(R.drawable.cmgame_sdk_default_loading_game, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Switching to the "最新" tab replaces its games: 数字2048 disappears and 连连看 appears.
        findText(list, "最新").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(list, "数字2048"));
        assertTrue(findText(list, "连连看") != null);
    }

    @Test
    public void aTileARankRowAndACardOpenTheirGame() {
        RecyclerView list = openGameCentre();
        View tile = clickable(findText(list, "数字2048"));
        // The tap guard keeps its last tap across tests; the clock starts anew in each one.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.cmcm.cmgame.utils.ClickHelper.class, "lastClickTime", -1000L);
        // The first tap must launch the tile's game, id shuzi2048.
        tile.performClick();
        assertEquals(URL + "shuzi2048", nextGameUrl());
        // A fast second tap does not launch again
        tile.performClick();
        assertNull(nextGameUrl());

        // A rank row and a card should open their games the same way a tile does.
        clickable(findText(list, "台球")).performClick();
        assertEquals(URL + "taiqiu", nextGameUrl());
        clickable(findText(list, "棋逢对手")).performClick();
        assertEquals(URL + "wuziqi", nextGameUrl());
    }

    @Test
    public void theRankCardNumbersItsGamesFromOne() {
        RecyclerView list = openGameCentre();
        // Index 6 relies on the card order asserted in showsACardOfEachTypeAndSwitchesTabs.
        View card = list.getChildAt(6);
        assertEquals("RankCardHolder", cardName(list.getChildViewHolder(card)));
        String[] games = {"台球", "连连看", "水果消消乐"};
        for (int i = 0; i < games.length; i++) {
            // Each game's clickable row must contain its rank counted from one, so 台球 shows "1".
            assertNotNull(findText(clickable(findText(card, games[i])), String.valueOf(i + 1)));
        }
    }

    @Test
    public void theSearchCardOpensSearch() {
        RecyclerView list = openGameCentre();
        clickable(findText(list, "搜索你想玩的游戏")).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CmSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The search intent must carry a source extra of 1; the default of 0 would mean the extra
        // was missing.
        assertEquals(1, intent.getIntExtra("source", 0));
    }
}
