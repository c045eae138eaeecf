/*
 * Drives the idiom tab inside CommonFragmentActivity under Robolectric, with every request going
 * to StubServer. Each test logs in as a new visitor and edits that user's server-side game record.
 * Only then does it launch the screen, because the first panel and puzzle load reads those values.
 * It then taps views and waits on the main looper for network results and dialogs, and checks both
 * what the screen shows and what the server recorded (balance, progress, round id). The fields are
 * reassigned by setUp and launch for each test, and the helpers read them.
 */
package com.lanvatra.cdyl.ui.mainidiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.IdiomBean;
import com.lanvatra.cdyl.dialog.IdiomFailDialogFragment;
import com.lanvatra.cdyl.dialog.IdiomRenounceChallengeDilogFragment;
import com.lanvatra.cdyl.dialog.IdiomSuccessDialogFragment;
import com.lanvatra.cdyl.dialog.OfficialListDialogFragment;
import com.lanvatra.cdyl.dialog.RewardBoxDialogFragment;
import com.lanvatra.cdyl.dialog.SalaryListDialogFragment;
import com.lanvatra.cdyl.dialog.UpRankDialogFragment;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.ui.CommonFragmentActivity;
import com.lanvatra.cdyl.ui.commonweb.LuckyTurntableActivity;
import com.lanvatra.cdyl.util.LoginUtils;
import com.lanvatra.cdyl.util.SpUtils;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.IdiomRoutes;
import stubserver.State;
import stubserver.StubServer;

/** The idiom tab as CommonFragmentActivity hosts it; the first puzzle is 一心一意 crossed by 心想事成. */
@RunWith(RobolectricTestRunner.class)
public class IdiomFragmentTest {

    /**
     * The server's record for the logged-in visitor; tests compare its balance before and after a
     * payout.
     */
    private State.User user;
    /**
     * This user's game state on the server: tests set stamina, progress, level and the like before
     * launch(), and read progress and roundId afterwards to see what the screen sent.
     */
    private IdiomRoutes.Game game;
    private CommonFragmentActivity activity;
    private IdiomFragment fragment;
    /**
     * Set by the create listener registered in setUp, so it holds the most recently created
     * MediaPlayer.
     */
    private MediaPlayer music;

    @Before
    public void setUp() throws Exception {
        // The base URL property is set from StubServer.start() before any Retrofit service is
        // created in this test.
        System.setProperty("api.base_url", StubServer.start());
        // A random id per test makes a brand-new visitor, so no game state carries over between
        // tests; blockingFirst waits for the login so the token lookup below finds this user.
        RetrofitManager.getInstance().createService(ApiService.Login.class)
                .visitorLogin("visitor", "idiom-" + UUID.randomUUID(), "1").blockingFirst();
        user = StubServer.state().byToken.get(LoginUtils.getToken());
        game = IdiomRoutes.game(user);
        // Whenever the screen creates a player, it is captured here so the music test can query
        // and inspect it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
    }

    private void launch() throws InterruptedException {
        // PARAM_TYPE IDIOM makes the activity host the idiom fragment in R.id.container, which the
        // next lines look up and cast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity.class)
                .putExtra("PARAM_TYPE", CommonFragmentActivity.IDIOM);
        activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        fragment = (IdiomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The rank text comes from the panel request and answer 5 from the puzzle request, so
        // waiting on both means both responses have been applied.
        idleUntil(() -> fragment.mIdiomRank_Tv.getText().length() > 0 && fragment.mIdiomAnswer_5_Tv.getText().length() > 0);
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, give
     * background network threads time to post results; if the condition is still false it fails
     * with "timed out".
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The showing dialog of that type, waiting for it. */
    private static <T extends DialogFragment> Dialog await(FragmentManager fm, Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda hand the dialog out; only a dialog that is actually
        // showing counts, and if several match, the last one in the list wins.
        Dialog[] found = new Dialog[1];
        idleUntil(() -> {
            for (Fragment f : fm.getFragments()) {
                Dialog dialog = type.isInstance(f) ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Covers dialogs the fragment shows itself; dialogs opened from inside another dialog need the
     * FragmentManager overload.
     */
    private Dialog await(Class<? extends DialogFragment> type) throws InterruptedException {
        return await(fragment.getChildFragmentManager(), type);
    }

    /**
     * Returns the first child fragment of the given type, or null if none is attached yet.
     */
    private Fragment findDialog(Class<?> type) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** Clicks and lets ButterKnife's click debounce reset, as it does between a user's taps. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Identifies a drawable by the resource id Robolectric recorded when it was inflated, so
     * images can be compared as R.drawable ids.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int res(ImageView view) {
        return res(view.getDrawable());
    }

    /**
     * Grid cell ids read ques_tv_row_col: ques_tv_3_0 is row 3 of column 0.
     */
    private TextView cell(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void loadsPanelAndPuzzle() throws Exception {
        // Stamina 3 should show as idiom_strength_3, and 10 answers as the 12.345% line below.
        game.stamina = 3;
        game.answers = 10;
        launch();

        assertEquals("当前官阶:白丁", fragment.mIdiomRank_Tv.getText().toString());
        assertEquals(R.drawable.idiom_progress_0, res(fragment.mIdiomProgress_Iv));
        assertEquals(R.drawable.idiom_character_1, res(fragment.mIdiomCharacter_Iv));
        assertEquals(R.drawable.idiom_strength_3, res(fragment.mIdiomStrength_Iv));
        // 10 answers x 1.2345: the percentage keeps its decimals.
        assertEquals("已经超过12.345%的用户", fragment.mIdiomTranscend_Tv.getText().toString());
        // 一心一意 down column 0 with its last character blank, crossed by 心想事成 along row 1.
        assertEquals("一", cell(R.id.ques_tv_0_0).getText().toString());
        // Row 3 of column 0 is the blank that the answer 意 (option 2) fills.
        assertEquals("", cell(R.id.ques_tv_3_0).getText().toString());
        assertEquals("成", cell(R.id.ques_tv_1_3).getText().toString());
        // Cell (2,2) lies on neither idiom, so it is hidden.
        assertEquals(View.INVISIBLE, cell(R.id.ques_tv_2_2).getVisibility());
        assertEquals("意", fragment.mIdiomAnswer_2_Tv.getText().toString());
        // First run: the guide points at the right answer.
        assertEquals(View.VISIBLE, fragment.mGuide_2.getVisibility());
        assertEquals(View.GONE, fragment.mGuide_1.getVisibility());
        // A second on, the stamina countdown shows under ten minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fragment.mTime_tv.getText().toString().startsWith("09:"));
    }

    @Test
    public void rightAnswerPaysDoublesThroughVideoAndLoadsNextPuzzle() throws Exception {
        launch();
        int before = user.balance;
        // Option 2 is 意, the right answer for the blank.
        click(fragment.mIdiomAnswer_2_Tv);

        Dialog success = await(IdiomSuccessDialogFragment.class);
        assertEquals("20现金币", text(success, R.id.gold_count_tv));
        assertEquals("还差49题可以领取3倍宝箱奖励", text(success, R.id.idiom_title_tv));
        // The server counted the answer before the dialog was shown.
        assertEquals(1, game.progress);
        click(success.findViewById(R.id.double_reward_rly));

        // before was read ahead of the first click, so the balance ends 40 higher once the doubled
        // reward has gone through.
        idleUntil(() -> user.balance == before + 40);
        Dialog doubled = await(IdiomSuccessDialogFragment.class);
        assertEquals("40现金币", text(doubled, R.id.gold_count_tv));
        // Declining on the doubled dialog closes it, and the next puzzle loads; its option 1 is 龙.
        click(doubled.findViewById(R.id.renounce_tv));
        idleUntil(() -> fragment.mIdiomAnswer_1_Tv.getText().toString().equals("龙"));
        assertEquals(R.drawable.idiom_progress_1, res(fragment.mIdiomProgress_Iv));
    }

    @Test
    public void roundEndShowsChestWhoseDoubleTriplesIt() throws Exception {
        // One answer short of the round total, so the right answer here ends the round.
        game.progress = IdiomRoutes.TOTAL_PROGRESS - 1;
        launch();
        click(fragment.mIdiomAnswer_2_Tv);
        click(await(IdiomSuccessDialogFragment.class).findViewById(R.id.renounce_tv));

        Dialog chest = await(RewardBoxDialogFragment.class);
        assertEquals("获得宝箱奖励100现金币", text(chest, R.id.gtegold_tips_tv));
        assertEquals("x3", text(chest, R.id.multiplying_tv));
        int before = user.balance;
        click(chest.findViewById(R.id.double_reward_rly));
        // The chest's 100 multiplied by x3 gives 300.
        idleUntil(() -> text(chest, R.id.gtegold_tips_tv).equals("获得宝箱奖励300现金币"));
        // The balance rises by 200 on the double click: 300 minus the 100 already paid.
        assertEquals(before + 200, user.balance);

        click(chest.findViewById(R.id.goeson_tv));
        // Continuing starts a new round, so the progress image goes back to 0.
        idleUntil(() -> res(fragment.mIdiomProgress_Iv) == R.drawable.idiom_progress_0);
        assertEquals(R.drawable.idiom_strength_4, res(fragment.mIdiomStrength_Iv));
    }

    @Test
    public void promotionShowsUpRankAndTheNewRank() throws Exception {
        game.progress = IdiomRoutes.TOTAL_PROGRESS - 1;
        // Finishing this round makes two rounds done, which the ladder test shows as the
        // requirement for level 2.
        game.roundsDone = 1;
        launch();
        click(fragment.mIdiomAnswer_2_Tv);

        Dialog upRank = await(UpRankDialogFragment.class);
        assertEquals("Lv.2 从九品", text(upRank, R.id.tv_up_rank_new));
        idleUntil(() -> fragment.mIdiomRank_Tv.getText().toString().equals("当前官阶:从九"));
        assertEquals(R.drawable.idiom_character_2, res(fragment.mIdiomCharacter_Iv));
    }

    @Test
    public void wrongAnswerThenGivingUpTwiceStartsANewRound() throws Exception {
        launch();
        // Option 1 is wrong for the blank.
        click(fragment.mIdiomAnswer_1_Tv);

        // The first cell of the idiom takes the fail background at once, before the dialog
        // appears.
        assertEquals(R.drawable.idiom_word_fail, res(cell(R.id.ques_tv_0_0).getBackground()));
        Dialog fail = await(IdiomFailDialogFragment.class);
        assertEquals("回答错误", text(fail, R.id.idiom_title_tv));
        click(fail.findViewById(R.id.renounce_tv));
        // The second dialog confirms giving up; the fail dialog then comes back with its button
        // reading 重新挑战.
        click(await(IdiomRenounceChallengeDilogFragment.class).findViewById(R.id.renounce_tv));
        Dialog again = await(IdiomFailDialogFragment.class);
        assertEquals("重新挑战", text(again, R.id.renounce_tv));
        // The round id stays 1 until the retry is tapped.
        assertEquals(1, game.roundId);
        click(again.findViewById(R.id.renounce_tv));

        // The retry starts round 2 on the server and reloads the stamina image and the puzzle.
        idleUntil(() -> res(fragment.mIdiomStrength_Iv) == R.drawable.idiom_strength_4);
        assertEquals(2, game.roundId);
        idleUntil(() -> fragment.mIdiomAnswer_1_Tv.getText().toString().equals("龙"));
    }

    @Test
    public void hintAfterVideoMarksTheRightAnswer() throws Exception {
        // The flag is saved under this key as it stands; with it set, no answer starts out
        // animated, so the animation checked below must come from the hint.
        SpUtils.saveBoolean(RuntimeEnvironment.getApplication(), "frist_idiom", true);
        launch();
        assertFalse(fragment.mIdiomAnswer_2_Tv.getBackground() instanceof AnimationDrawable);

        click(fragment.mIdiomTip_Iv);
        // After the video, only the right option (2) gets the animated background and white text.
        idleUntil(() -> fragment.mIdiomAnswer_2_Tv.getBackground() instanceof AnimationDrawable);
        assertEquals(Color.WHITE, fragment.mIdiomAnswer_2_Tv.getCurrentTextColor());
        assertFalse(fragment.mIdiomAnswer_1_Tv.getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void claimsStaminaAfterVideoUntilNoClaimIsLeft() throws Exception {
        // Stamina 4 with one claim left: a claim brings it to 5, and a second tap finds no claims.
        game.stamina = 4;
        game.claimsLeft = 1;
        launch();
        click(fragment.mGetstrengthCount_lly);

        idleUntil(() -> res(fragment.mIdiomStrength_Iv) == R.drawable.idiom_strength_5);
        assertEquals("剩余次数：0", fragment.mIdiomGetstrengthCount_Tv.getText().toString());
        // At full stamina the countdown shows 已满 instead of a time.
        assertEquals("已满", fragment.mIdiomStrengthCountdown_Tv.getText().toString());
        click(fragment.mGetstrengthCount_lly);
        assertEquals("本日领取体力次数已用完！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void salaryListClaimsDoublesAndOpensThePromotionPanel() throws Exception {
        launch();
        click(fragment.mIdiomSalary_Tv);
        Dialog salary = await(SalaryListDialogFragment.class);
        RecyclerView list = salary.findViewById(R.id.recyclerview);
        // Four salary tiers; the first is claimable, the second needs a promotion.
        idleUntil(() -> list.getChildCount() == 4);
        TextView first = list.getChildAt(0).findViewById(R.id.get_btn_tv);
        TextView second = list.getChildAt(1).findViewById(R.id.get_btn_tv);
        assertEquals("可领取", first.getText().toString());
        assertEquals("升官可领", second.getText().toString());

        int before = user.balance;
        click(first);
        // The reward dialog is shown from the salary dialog's own child manager, not the
        // fragment's, so the lookup goes through it.
        FragmentManager salaryFm = findDialog(SalaryListDialogFragment.class).getChildFragmentManager();
        Dialog reward = await(salaryFm, IdiomSuccessDialogFragment.class);
        assertEquals("10现金币", text(reward, R.id.gold_count_tv));
        click(reward.findViewById(R.id.double_reward_rly));
        // A 10 reward doubled gives 20; the button leaving 可领取 shows the tier was refreshed after
        // the claim.
        idleUntil(() -> user.balance == before + 20 && !first.getText().toString().equals("可领取"));
        // The cooling tier is faded, the others are not.
        assertEquals(128, list.getChildAt(0).findViewById(R.id.main_rly).getBackground().getAlpha());
        assertEquals(255, list.getChildAt(1).findViewById(R.id.main_rly).getBackground().getAlpha());

        // Tapping a tier that needs a promotion opens the promotion panel inside the same dialog,
        // naming the next rank.
        click(second);
        assertEquals(View.VISIBLE, salary.findViewById(R.id.uprank_lly).getVisibility());
        assertEquals("【从九品】", text(salary, R.id.name_tv));
    }

    @Test
    public void officialLadderMarksTheCurrentLevel() throws Exception {
        // At level 2, row 1 of the ladder is the highlighted row and row 0 keeps the plain
        // background.
        game.level = 2;
        launch();
        click(fragment.mIdiomExclamatorymark_Iv);
        Dialog ladder = await(OfficialListDialogFragment.class);
        RecyclerView list = ladder.findViewById(R.id.recyclerview);
        // More than two children means rows 0 and 1 are bound before they are read.
        idleUntil(() -> list.getChildCount() > 2);

        assertEquals(R.drawable.official_item_bg, res(list.getChildAt(0).findViewById(R.id.main_rly).getBackground()));
        assertEquals(R.drawable.official_item_sele_bg, res(list.getChildAt(1).findViewById(R.id.main_rly).getBackground()));
        assertEquals("完成2轮挑战", ((TextView) list.getChildAt(1).findViewById(R.id.tips_tv)).getText().toString());
    }

    @Test
    public void musicPlaysAndTogglesOffAndOn() throws Exception {
        launch();
        // Music starts as soon as the screen loads.
        assertTrue(music.isPlaying());

        click(fragment.mIdiomVoice_Iv);
        assertFalse(music.isPlaying());
        assertEquals(R.drawable.idiom_stopvoice_ico, res(fragment.mIdiomVoice_Iv));
        click(fragment.mIdiomVoice_Iv);
        assertTrue(music.isPlaying());
        assertEquals(R.drawable.idiom_voice_ico, res(fragment.mIdiomVoice_Iv));

        // Leaving the screen releases the player.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void outOfStaminaOffersTheLuckyTurntable() throws Exception {
        // With no stamina the puzzle is hidden and the try-other panel is shown.
        game.stamina = 0;
        launch();

        assertEquals(View.INVISIBLE, fragment.mContent_lly.getVisibility());
        assertEquals(View.VISIBLE, fragment.mTryother_lly.getVisibility());
        click(activity.findViewById(R.id.click_tryother_tv));
        // The turntable is started from the activity, so its shadow holds the intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LuckyTurntableActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void malformedPuzzleIsRejected() throws Exception {
        launch();
        // Parsed with Gson into the same bean the puzzle response uses, then passed straight to
        // the callback below.
        IdiomBean bad = new Gson().fromJson("{\"idiom_subject\":{\"idiom_subject_id\":9,\"keyword\":\"羊\","
                + "\"options\":[\"羊\",\"牛\",\"马\",\"猪\",\"狗\"],\"idioms\":["
                + "{\"word\":[\"亡\",\"羊\",\"补\",\"牢\",\"\"],\"direction\":1,\"position\":1},"
                + "{\"word\":[\"顺\",\"手\",\"牵\",\"羊\"],\"direction\":2,\"position\":3}]}}", IdiomBean.class);

        fragment.onIdiom(true, bad);
        assertEquals("成语数据返回异常，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // The current puzzle stays in place after the rejection.
        assertEquals("一", cell(R.id.ques_tv_0_0).getText().toString());
    }
}
