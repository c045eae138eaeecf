/*
 * Runs the idiom-guessing screen. A four-by-four grid of character cells shows two four-character
 * idioms that share one cell and have one blank, five option buttons fill the blank, and rewarded
 * video ads unlock hints, reward doubling and extra strength. The presenter supplies two records:
 * a home record (progress, rank, strength and reward settings) cached in mIdiomHomeBean, and the
 * current subject cached in mIdiomBean; most refreshes call getIdiomHome and getIdiom together. An
 * answer goes from checkAnswer to the presenter, and the result that onAnswer stores in
 * mIdiomAnswerBean feeds the success, rank-up and reward-box dialogs, whose buttons either reload
 * both records or start an ad through getVideoAdvert. Background music in mMediaPlayer follows the
 * fragment's visibility and lifecycle, while isMp3Playing keeps the user's on/off choice.
 */
package com.lanvatra.cdyl.ui.mainidiom;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseMvpFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.CommonMultipleBean;
import com.lanvatra.cdyl.bean.IdiomAnswerBean;
import com.lanvatra.cdyl.bean.IdiomBean;
import com.lanvatra.cdyl.bean.IdiomHomeBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.dialog.IdiomFailDialogFragment;
import com.lanvatra.cdyl.dialog.IdiomRenounceChallengeDilogFragment;
import com.lanvatra.cdyl.dialog.IdiomSuccessDialogFragment;
import com.lanvatra.cdyl.dialog.OfficialListDialogFragment;
import com.lanvatra.cdyl.dialog.RewardBoxDialogFragment;
import com.lanvatra.cdyl.dialog.SalaryListDialogFragment;
import com.lanvatra.cdyl.dialog.UpRankDialogFragment;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.LocationUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StatusBarUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.TimeUtils;
import com.lanvatra.cdyl.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of IdiomContract; onIdiom, onIdiomHome, onAnswer, onRenounce and
 * onReceiveStrength come back here, and each one updates the cached records, opens a dialog or
 * reloads.
 */
public class IdiomFragment extends BaseMvpFragment<IdiomPresenter, IdiomModel> implements IdiomContract.IView {

    @BindView(R.id.idiom_progress_iv)
    ImageView mIdiomProgress_Iv;
    @BindView(R.id.idiom_character_iv)
    ImageView mIdiomCharacter_Iv;
    @BindView(R.id.rank_tv)
    TextView mIdiomRank_Tv;
    @BindView(R.id.curr_rank_tv)
    TextView mIdiomCurrRank_Tv;
    @BindView(R.id.transcend_tv)
    TextView mIdiomTranscend_Tv;

    @BindView(R.id.challenge_count_tv)
    TextView mChallengeCount_tv;

    @BindView(R.id.answer_1_tv)
    TextView mIdiomAnswer_1_Tv;
    @BindView(R.id.answer_2_tv)
    TextView mIdiomAnswer_2_Tv;
    @BindView(R.id.answer_3_tv)
    TextView mIdiomAnswer_3_Tv;
    @BindView(R.id.answer_4_tv)
    TextView mIdiomAnswer_4_Tv;
    @BindView(R.id.answer_5_tv)
    TextView mIdiomAnswer_5_Tv;

    @BindView(R.id.idiom_strength_iv)
    ImageView mIdiomStrength_Iv;
    @BindView(R.id.getstrength_count_tv)
    TextView mIdiomGetstrengthCount_Tv;
    @BindView(R.id.strength_countdown_tv)
    TextView mIdiomStrengthCountdown_Tv;
    @BindView(R.id.time_tv)
    TextView mTime_tv;
    @BindView(R.id.getstrength_count_lly)
    LinearLayout mGetstrengthCount_lly;
    @BindView(R.id.content_lly)
    LinearLayout mContent_lly;
    @BindView(R.id.tryother_lly)
    LinearLayout mTryother_lly;

    @BindView(R.id.idiom_voice_iv)
    ImageView mIdiomVoice_Iv;
    @BindView(R.id.idiom_tip_iv)
    ImageView mIdiomTip_Iv;
    @BindView(R.id.idiom_salary_tv)
    TextView mIdiomSalary_Tv;
    @BindView(R.id.idiom_exclamatorymark_iv)
    ImageView mIdiomExclamatorymark_Iv;

    @BindView(R.id.guide_1)
    ImageView mGuide_1;
    @BindView(R.id.guide_2)
    ImageView mGuide_2;
    @BindView(R.id.guide_3)
    ImageView mGuide_3;
    @BindView(R.id.guide_4)
    ImageView mGuide_4;
    @BindView(R.id.guide_5)
    ImageView mGuide_5;

    /**
     * Cell that holds the blank in the current subject. getOrientationIdiomKey sets it, and
     * checkAnswer and tipsAnswer write into it, so neither of those may run before a subject has
     * been laid out.
     */
    private TextView mCurrQuseBlank;
    /**
     * Ad platform chosen by the last weighted draw; because it is a field, it keeps an earlier
     * value when a later draw picks nothing.
     */
    private String mAdPlatformVideoId;
    private CountDownTimer mCountDownTimer;
    /**
     * Last reward-box dialog shown; commonMultiple pushes new amounts into it whenever it is
     * non-null, whatever reward type was doubled.
     */
    private RewardBoxDialogFragment mRewardBoxDialogFragment;

    /**
     * Subject id sent with getIdiom and with answers; it is empty until the first successful
     * onIdiom.
     */
    private String mCurrSubID = "";
    private MediaPlayer mMediaPlayer;
    /**
     * User's music choice, toggled only by changeVoiceState; lifecycle pauses leave it alone, so
     * onResume and onHiddenChanged can tell whether to restart playback.
     */
    private boolean isMp3Playing = true;
    /**
     * Option views in index order 0 to 4, the same indexes checkAnswer receives, setAnswer fills
     * from the options list and guideAnswer uses for guide images.
     */
    private List<TextView> mAnswerViewList = new ArrayList<>();
    /**
     * Grid cell ids keyed by two digits, each 0 to 3, so "21" maps to ques_tv_2_1; a position
     * outside 0 to 3 has no key.
     */
    private HashMap<String, Integer> mAllQUseViewIDs = new LinkedHashMap<>();
    /**
     * Grid cells filled for the current subject, recolored together on right and wrong answers and
     * emptied only by rollBackQuesView.
     */
    private List<TextView> mCurrUseView = new ArrayList<>();
    private List<ImageView> mGuideList = new ArrayList<>();
    /**
     * True while the first-run guide over the correct option is showing.
     */
    private boolean isShowGuide = false;
    private IdiomBean mIdiomBean;
    private IdiomHomeBean mIdiomHomeBean;
    private IdiomAnswerBean mIdiomAnswerBean;

    /**
     * Type codes passed to getVideoAdvert and switched on when the ad video closes.
     */
    private static final int DOUBLEREWARD = 1;
    private static final int TIPS = 2;
    private static final int DOUBLEREWARDBOX = 3;
    private static final int GETSTRENGTH = 4;
    private String mAddress;

    public static IdiomFragment newInstance() {
        return new IdiomFragment();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.guessingidiom_view_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime.
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msgEvent) {
        msgEvent.getType();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("idiom");
        // isVisible is false while the fragment is hidden, so music restarts here only when it is
        // showing; onHiddenChanged covers the reshow case.
        if (isMp3Playing && isVisible()) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads both records, so progress and strength changed
        // elsewhere appear.
        if (!hidden) {
            StatusBarUtils.setMStatusBarLightMode(mActivity);
            getIdiomHome();
            getIdiom();
            if (isMp3Playing) {
                mMediaPlayer.start();
            }
        } else {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing does not touch isMp3Playing, so the next resume can restart the music if the
        // user had it on.
        mMediaPlayer.pause();
        MobclickAgent.onPageEnd("idiom");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick writes and an onFinish reload after the fragment is
        // gone; the player is released afterwards.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mMediaPlayer.release();
        EventBusUtils.unregister(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The cell map must be filled before getIdiom, because the subject response lays out the
        // grid through it; addAllQUseViewIDs also resets all sixteen cells.
        addAllQUseViewIDs();
        getIdiomHome();
        getIdiom();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Starts the location lookup early so the address has a chance to arrive before
        // changeIdiomCharacter writes the percentage line.
        getAddress();

        // Index order is the contract shared with checkAnswer, setAnswer and guideAnswer: answer_N
        // sits at index N-1.
        mAnswerViewList.add(0, mIdiomAnswer_1_Tv);
        mAnswerViewList.add(1, mIdiomAnswer_2_Tv);
        mAnswerViewList.add(2, mIdiomAnswer_3_Tv);
        mAnswerViewList.add(3, mIdiomAnswer_4_Tv);
        mAnswerViewList.add(4, mIdiomAnswer_5_Tv);

        mGuideList.add(0, mGuide_1);
        mGuideList.add(1, mGuide_2);
        mGuideList.add(2, mGuide_3);
        mGuideList.add(3, mGuide_4);
        mGuideList.add(4, mGuide_5);

        // The track path is a string resource parsed as a URI; playback starts as soon as the view
        // is set up, matching isMp3Playing's initial true.
        Uri mp3Uri = Uri.parse(getResources().getString(R.string.page_mp3_path));
        mMediaPlayer = MediaPlayer.create(mActivity, mp3Uri);
        mMediaPlayer.start();
    }

    private void addAllQUseViewIDs() {
        // Each key is the first digit then the second digit of the id name
        // ques_tv_<first>_<second>; the grid passes build keys the same way.
        mAllQUseViewIDs.put("00", R.id.ques_tv_0_0);
        mAllQUseViewIDs.put("10", R.id.ques_tv_1_0);
        mAllQUseViewIDs.put("20", R.id.ques_tv_2_0);
        mAllQUseViewIDs.put("30", R.id.ques_tv_3_0);
        mAllQUseViewIDs.put("01", R.id.ques_tv_0_1);
        mAllQUseViewIDs.put("11", R.id.ques_tv_1_1);
        mAllQUseViewIDs.put("21", R.id.ques_tv_2_1);
        mAllQUseViewIDs.put("31", R.id.ques_tv_3_1);
        mAllQUseViewIDs.put("02", R.id.ques_tv_0_2);
        mAllQUseViewIDs.put("12", R.id.ques_tv_1_2);
        mAllQUseViewIDs.put("22", R.id.ques_tv_2_2);
        mAllQUseViewIDs.put("32", R.id.ques_tv_3_2);
        mAllQUseViewIDs.put("03", R.id.ques_tv_0_3);
        mAllQUseViewIDs.put("13", R.id.ques_tv_1_3);
        mAllQUseViewIDs.put("23", R.id.ques_tv_2_3);
        mAllQUseViewIDs.put("33", R.id.ques_tv_3_3);

        // Hides all cells until a subject arrives.
        rollBackQuesView();
    }

    @OnClick({R.id.idiom_voice_iv, R.id.idiom_tip_iv, R.id.answer_1_tv, R.id.answer_2_tv
            , R.id.answer_3_tv, R.id.answer_4_tv, R.id.answer_5_tv, R.id.getstrength_count_lly
            , R.id.idiom_salary_tv, R.id.idiom_exclamatorymark_iv, R.id.click_tryother_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.idiom_voice_iv:
                changeVoiceState();
                break;
            case R.id.idiom_tip_iv:
                getVideoAdvert(TIPS);
                break;
            case R.id.answer_1_tv:
                checkAnswer(0);
                break;
            case R.id.answer_2_tv:
                checkAnswer(1);
                break;
            case R.id.answer_3_tv:
                checkAnswer(2);
                break;
            case R.id.answer_4_tv:
                checkAnswer(3);
                break;
            case R.id.answer_5_tv:
                checkAnswer(4);
                break;
            case R.id.idiom_salary_tv:
                showSalaryListDialogFragment();
                break;
            case R.id.idiom_exclamatorymark_iv:
                showOfficialListDialog();
                break;
            case R.id.getstrength_count_lly:
                // Claims left today come from the cached home record; at zero no ad loads and only
                // a toast appears.
                if (mIdiomHomeBean.getReceive_physical_strength_num() > 0) {
                    getVideoAdvert(GETSTRENGTH);
                } else {
                    ToastUtils.showToast(mActivity, "本日领取体力次数已用完！");
                }
                break;
            case R.id.click_tryother_tv:
                ActivityManagers.startLuckyTurntable(mActivity, "http://api.example:443/webview/bigroate.html");
                break;
            default:
                break;
        }
    }

    private void showSalaryListDialogFragment() {
        SalaryListDialogFragment salaryListDialogFragment = SalaryListDialogFragment.newInstance();
        salaryListDialogFragment.show(getChildFragmentManager(), null);
    }

    private void showOfficialListDialog() {
        // Uses the cached rank level, so it needs a successful onIdiomHome first.
        OfficialListDialogFragment officialListDialogFragment = OfficialListDialogFragment.newInstance(mIdiomHomeBean.getOfficial_rank_info().getLevel());
        officialListDialogFragment.show(getChildFragmentManager(), null);
    }


    private void checkAnswer(int position) {
        // The chosen text goes into the blank before the comparison so the player sees the guess
        // either way.
        mCurrQuseBlank.setText(mAnswerViewList.get(position).getText());
        if (TextUtils.equals(mAnswerViewList.get(position).getText().toString(), mIdiomBean.getIdiom_subject().getKeyword())) {
            // A right answer turns every cell in use white on the success background, then posts
            // the keyword with the cached round id.
            correctAnswer();
            postAnswer(mIdiomBean.getIdiom_subject().getKeyword(), mIdiomHomeBean.getRound_progress_info().getRound_id());
        } else {
            wrongAnswer();
        }

        // Any answer, right or wrong, dismisses the first-run guide.
        if (isShowGuide) {
            hideGuide();
        }
    }

    private void hideGuide() {
        isShowGuide = false;
        for (int i = 0; i < mGuideList.size(); i++) {
            mGuideList.get(i).setVisibility(View.GONE);
        }
    }

    private void correctAnswer() {
        for (int i = 0; i < mCurrUseView.size(); i++) {
            mCurrUseView.get(i).setBackgroundResource(R.drawable.idiom_word_success);
            mCurrUseView.get(i).setTextColor(Color.WHITE);
        }
    }

    private void postAnswer(String keyword, long round_id) {
        // Returns before showing the loading dialog when no presenter is attached, so no spinner
        // is left waiting for onAnswer.
        if (mPresenter == null) {
            return;
        }
        showLoadingDialog();
        mPresenter.answer(mCurrSubID, keyword, round_id);
    }

    private void wrongAnswer() {
        for (int i = 0; i < mCurrUseView.size(); i++) {
            mCurrUseView.get(i).setBackgroundResource(R.drawable.idiom_word_fail);
            // Same color as the normal cells, so only the background marks the failure.
            mCurrUseView.get(i).setTextColor(Color.parseColor("#AF7231"));
        }
        showIdiomFailDialogFragment(IdiomFailDialogFragment.TYPE_FAIL);
    }

    private void showIdiomFailDialogFragment(int type) {
        // The dialog has two modes chosen by type; the tips button in either mode starts a hint
        // ad.
        IdiomFailDialogFragment idiomFailDialogFragment = IdiomFailDialogFragment.newInstance(type);
        idiomFailDialogFragment.setOnClickListener(new IdiomFailDialogFragment.OnClickListener() {
            @Override
            public void onClickTips() {
                getVideoAdvert(TIPS);
            }

            @Override
            public void onClickRenounce() {
                // Giving up goes through three dialogs: the TYPE_FAIL renounce opens the confirm
                // dialog, its renounce reopens this dialog as TYPE_RENOUNCE, and only that mode
                // sends renounce to the server.
                if (type == IdiomFailDialogFragment.TYPE_FAIL) {
                    showIdiomRenounceChallengeDilogFragment();
                } else {
                    showLoadingDialog();
                    renounce();
                }
            }
        });
        idiomFailDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * 弹出放弃闯关窗口
     */
    private void showIdiomRenounceChallengeDilogFragment() {
        // Shows the chest doubling count and the round's total and current progress from the
        // cached home record.
        IdiomRenounceChallengeDilogFragment idiomRenounceChallengeDilogFragment
                = IdiomRenounceChallengeDilogFragment.newInstance(
                mIdiomHomeBean.getIdiom_base_setting().getRound_chest_double_num()
                , mIdiomHomeBean.getRound_progress_info().getTotal_progress()
                , mIdiomHomeBean.getRound_progress_info().getCurrent_progress());
        idiomRenounceChallengeDilogFragment.setOnClickListener(new IdiomRenounceChallengeDilogFragment.OnClickListener() {
            @Override
            public void onClickTips() {
                getVideoAdvert(TIPS);
            }

            @Override
            public void onClickRenounce() {
                showIdiomFailDialogFragment(IdiomFailDialogFragment.TYPE_RENOUNCE);
            }
        });
        idiomRenounceChallengeDilogFragment.show(getChildFragmentManager(), null);
    }

    private void renounce() {
        if (mPresenter == null) {
            return;
        }
        // The round id is sent as text; onRenounce then reloads both records whatever the outcome.
        mPresenter.renounce(mIdiomHomeBean.getRound_progress_info().getRound_id() + "");
    }

    private void receiveStrength() {
        if (mPresenter == null) {
            return;
        }
        // Reached only after a GETSTRENGTH ad closes; onReceiveStrength reloads the home record
        // when this succeeds.
        mPresenter.receiveStrength();
    }

    /**
     * 改变音乐播放状态
     */
    private void changeVoiceState() {
        // The player's actual state, not isMp3Playing, decides which way the toggle goes; the flag
        // and icon are then set to match.
        if (mMediaPlayer.isPlaying()) {
            isMp3Playing = false;
            mIdiomVoice_Iv.setImageResource(R.drawable.idiom_stopvoice_ico);
            mMediaPlayer.pause();
        } else {
            isMp3Playing = true;
            mIdiomVoice_Iv.setImageResource(R.drawable.idiom_voice_ico);
            mMediaPlayer.start();
        }
    }

    private void getIdiom() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getIdiom(mCurrSubID);
    }

    private void getIdiomHome() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getIdiomHome();
    }

    @Override
    public void onIdiom(boolean isSuccess, IdiomBean idiomBean) {
        // On failure the previous subject and mCurrSubID stay in place.
        if (!isSuccess) {
            ToastUtils.showToast(mActivity, "成语获取失败，请稍后再试！！！");
            return;
        }
        mIdiomBean = idiomBean;
        // Kept as text for the next getIdiom and for postAnswer.
        mCurrSubID = idiomBean.getIdiom_subject().getIdiom_subject_id() + "";
        // Options are set before the grid; setAnswer's first-run guide reads only the options and
        // the keyword.
        setAnswer();
        setQuesView();
    }

    @Override
    public void onIdiomHome(boolean isSuccess, IdiomHomeBean idiomHomeBean) {
        if (!isSuccess) {
            ToastUtils.showToast(mActivity, "成语获取失败，请稍后再试！！！");
            return;
        }
        mIdiomHomeBean = idiomHomeBean;
        // changeIdiomHomeInfo reads the progress, rank, next-rank, transcend and strength sections
        // of this record.
        changeIdiomHomeInfo(idiomHomeBean);
    }

    @Override
    public void onAnswer(boolean isSuccess, IdiomAnswerBean idiomAnswerBean) {
        // The loading dialog from postAnswer is closed first, whatever the result.
        hideLoadingDialog();
        if (!isSuccess) {
            ToastUtils.showToast(mActivity, "答题提交失败，请稍后再试！！！");
            return;
        }
        mIdiomAnswerBean = idiomAnswerBean;
        // A rank-up replaces the per-answer reward dialog on this path, and
        // showUpRankDialogFragment reloads both records at once.
        if (mIdiomAnswerBean.isIf_upgrade()) {
            showUpRankDialogFragment();
        } else {
            showCorrectAnswerDialog(idiomAnswerBean);
        }
    }

    private void showUpRankDialogFragment() {
        UpRankDialogFragment upRankDialogFragment =
                UpRankDialogFragment.newInstance(mIdiomHomeBean.getOfficial_rank_info().getLevel()
                        , mIdiomAnswerBean.getUpgrade_info().getLevel()
                        , mIdiomHomeBean.getOfficial_rank_info().getName()
                        , mIdiomAnswerBean.getUpgrade_info().getName());
        upRankDialogFragment.show(getChildFragmentManager(), null);
        getIdiomHome();
        getIdiom();
    }

    private void showRewardBoxDialogFragment() {
        // Chest amount and the user's balances come from the last answer record; the double button
        // starts a DOUBLEREWARDBOX ad whose result commonMultiple pushes back into this dialog.
        mRewardBoxDialogFragment = RewardBoxDialogFragment.newInstance(
                mIdiomAnswerBean.getRound_chest_reward_info().getIs_double()
                , mIdiomAnswerBean.getRound_chest_reward_info().getAmount()
                , mIdiomAnswerBean.getUser_info().getBalance()
                , mIdiomAnswerBean.getUser_info().getRmb());
        mRewardBoxDialogFragment.setOnClickListener(new RewardBoxDialogFragment.OnClickListener() {
            @Override
            public void onClickdouble() {
                getVideoAdvert(DOUBLEREWARDBOX);
            }

            @Override
            public void onClickContinue() {
                getIdiomHome();
                getIdiom();
            }
        });
        mRewardBoxDialogFragment.show(getChildFragmentManager(), null);
    }

    private void showCorrectAnswerDialog(IdiomAnswerBean idiomAnswerBean) {
        // Progress is passed one ahead of the cached home record, which still shows the state
        // before this answer until getIdiomHome runs; with current 2 of total 5, the dialog gets 3
        // and 5.
        IdiomSuccessDialogFragment idiomSuccessDialogFragment =
                IdiomSuccessDialogFragment.newInstance(IdiomSuccessDialogFragment.TYPE_DOUBLE_REWARD
                        , idiomAnswerBean.getIdiom_answer_reward_info().getAmount()
                        , idiomAnswerBean.getIdiom_answer_reward_info().getIs_double()
                        , mIdiomHomeBean.getIdiom_base_setting().getRound_chest_double_num()
                        , mIdiomHomeBean.getRound_progress_info().getTotal_progress()
                        , mIdiomHomeBean.getRound_progress_info().getCurrent_progress() + 1);
        idiomSuccessDialogFragment.setGiftClickListener(new IdiomSuccessDialogFragment.OnSuccessClickListener() {
            @Override
            public void onClickDoubleReward() {
                getVideoAdvert(DOUBLEREWARD);
            }

            @Override
            public void onClickReceiveReward() {
                // When this answer ended the round, the chest dialog comes next; otherwise both
                // records reload for the next subject.
                if (idiomAnswerBean.isThis_round_end()) {
                    showRewardBoxDialogFragment();
                } else {
                    getIdiomHome();
                    getIdiom();
                }
            }
        });
        idiomSuccessDialogFragment.show(getChildFragmentManager(), null);
    }

    private void changeIdiomHomeInfo(IdiomHomeBean idiomHomeBean) {
        // Refreshes the progress image, the rank and character area, then strength and the
        // countdown, all from the same record.
        changeIdiomProgress(idiomHomeBean.getRound_progress_info().getCurrent_progress());
        changeIdiomCharacter();
        changeIdiomPhysicalStrength();
    }

    private void rollBackQuesView() {
        mCurrUseView.clear();
        // Walks the map's values with a raw iterator, calling next once per entry; cells are
        // looked up in the activity's view tree, so the layout must already be attached.
        Iterator iterator = mAllQUseViewIDs.values().iterator();
        for (int i = 0; i < mAllQUseViewIDs.size(); i++) {
            TextView tv = mActivity.findViewById((int) iterator.next());
            tv.setBackgroundResource(R.drawable.idiom_word_nor);
            tv.setTextColor(Color.parseColor("#AF7231"));
            // Every one of the sixteen cells is reset and hidden; only cells the next layout pass
            // writes become visible again.
            tv.setVisibility(View.INVISIBLE);
        }
    }

    private void setQuesView() {
        // Accepts only two idioms of four characters each, the shape the sixteen cells and the two
        // passes expect. Anything else leaves the previous grid on screen, although setAnswer has
        // already put in the new options.
        if (mIdiomBean.getIdiom_subject().getIdioms().size() != 2 ||
                mIdiomBean.getIdiom_subject().getIdioms().get(0).getWord().size() != 4 || mIdiomBean.getIdiom_subject().getIdioms().get(1).getWord().size() != 4
        ) {
            ToastUtils.showToast(mActivity, "成语数据返回异常，请稍后再试！");
            return;
        }
        // Order matters: getPortraitIdiomKey runs first, then getOrientationIdiomKey overwrites
        // the shared cell and is the only pass that looks for the blank.
        rollBackQuesView();
        getPortraitIdiomKey();
        getOrientationIdiomKey();
    }

    /**
     * 处理横向的成语
     */
    private void getOrientationIdiomKey() {
        IdiomBean.IdiomSubjectBean.IdiomsBean idiomsBean;
        IdiomBean.IdiomSubjectBean.IdiomsBean otheridiomsBean;
        // The idiom with direction 1 supplies the characters here and the other one supplies only
        // its position; character i goes to key i followed by that position, so position 1 gives
        // cells 01, 11, 21, 31.
        if (mIdiomBean.getIdiom_subject().getIdioms().get(0).getDirection() == 1) {
            idiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(0);
            otheridiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(1);
        } else {
            idiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(1);
            otheridiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(0);
        }

        for (int i = 0; i < idiomsBean.getWord().size(); i++) {
            TextView tv = mActivity.findViewById(mAllQUseViewIDs.get(i + "" + otheridiomsBean.getPosition()));
            tv.setBackgroundResource(R.drawable.idiom_word_nor);
            tv.setTextColor(Color.parseColor("#AF7231"));
            tv.setText(idiomsBean.getWord().get(i));
            tv.setVisibility(View.VISIBLE);
            // An empty character marks the blank: it gets the animated background and becomes
            // mCurrQuseBlank; if several are empty, the last one is kept.
            if (TextUtils.isEmpty(idiomsBean.getWord().get(i))) {
                tv.setBackgroundResource(R.drawable.anim_idiom_quseblank);
                // The cast relies on anim_idiom_quseblank being an animation-list drawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) tv.getBackground();
                animationDrawable.start();
                mCurrQuseBlank = tv;
            }
            mCurrUseView.add(tv);
        }
    }

    /**
     * 处理纵向的成语
     */
    private void getPortraitIdiomKey() {
        IdiomBean.IdiomSubjectBean.IdiomsBean idiomsBean;
        IdiomBean.IdiomSubjectBean.IdiomsBean otheridiomsBean;
        // Same choice of idioms as the other pass, but here the idiom without direction 1 supplies
        // the characters and the direction-1 idiom's position fixes the first digit; position 2
        // gives cells 20, 21, 22, 23.
        if (mIdiomBean.getIdiom_subject().getIdioms().get(0).getDirection() == 1) {
            idiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(0);
            otheridiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(1);
        } else {
            idiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(1);
            otheridiomsBean = mIdiomBean.getIdiom_subject().getIdioms().get(0);
        }

        for (int i = 0; i < otheridiomsBean.getWord().size(); i++) {
            TextView tv = mActivity.findViewById(mAllQUseViewIDs.get(idiomsBean.getPosition() + "" + i));
            tv.setBackgroundResource(R.drawable.idiom_word_nor);
            tv.setTextColor(Color.parseColor("#AF7231"));
            tv.setText(otheridiomsBean.getWord().get(i));
            tv.setVisibility(View.VISIBLE);
            // The cell where both runs meet, 21 when the other position is 1, is added here and
            // again in the later pass, so it appears twice in mCurrUseView.
            mCurrUseView.add(tv);
        }
    }

    private void setAnswer() {
        // More than five options would overrun the five views, so the whole update is skipped;
        // fewer than five leave the remaining views showing earlier text.
        if (mIdiomBean.getIdiom_subject().getOptions().size() > 5) {
            return;
        }

        for (int i = 0; i < mIdiomBean.getIdiom_subject().getOptions().size(); i++) {
            mAnswerViewList.get(i).setText(mIdiomBean.getIdiom_subject().getOptions().get(i));
            mAnswerViewList.get(i).setBackgroundResource(R.drawable.idiom_word_nor);
            mAnswerViewList.get(i).setTextColor(Color.parseColor("#AF7231"));
        }

        // The stored flag is set before the guide shows, so the guide appears only while the flag
        // is still false.
        if (!SpUtils.getBoolean(mActivity, "frist_idiom", false)) {
            SpUtils.saveBoolean(mActivity, "frist_idiom", true);
            guideAnswer();
        }
    }

    /**
     * Marks the first option whose text equals the keyword, shows the guide image with the same
     * index and sets isShowGuide so the next answer hides it; if none matches, nothing changes.
     */
    private void guideAnswer() {
        for (int i = 0; i < mAnswerViewList.size(); i++) {
            if (TextUtils.equals(mAnswerViewList.get(i).getText().toString(), mIdiomBean.getIdiom_subject().getKeyword())) {
                TextView tv = mAnswerViewList.get(i);
                mGuideList.get(i).setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.anim_idiom_tips);
                AnimationDrawable animationDrawable = (AnimationDrawable) tv.getBackground();
                animationDrawable.start();
                tv.setTextColor(Color.WHITE);
                isShowGuide = true;
                return;
            }
        }
    }

    /**
     * 修改进度的界面
     *
     * @param current_progress
     */
    private void changeIdiomProgress(int current_progress) {
        String[] idiom_progress_list = mActivity.getResources().getStringArray(R.array.idiom_progress_list);
        // current_progress indexes the array of drawable names, so it must be below the array
        // length; getIdentifier turns the name into a resource id.
        int iconid = mActivity.getResources().getIdentifier(idiom_progress_list[current_progress], "drawable", mActivity.getPackageName());
        mIdiomProgress_Iv.setImageResource(iconid);
    }

    /**
     * 修改闯关角色
     */
    private void changeIdiomCharacter() {
        String[] idiomcharacter_list = mActivity.getResources().getStringArray(R.array.idiomcharacter_list);
        // Level is 1-based: level 1 uses element 0.
        int iconid = mActivity.getResources().getIdentifier(idiomcharacter_list[mIdiomHomeBean.getOfficial_rank_info().getLevel() - 1], "drawable", mActivity.getPackageName());
        mIdiomCharacter_Iv.setImageResource(iconid);
        String levelName = "";
        String name = mIdiomHomeBean.getOfficial_rank_info().getName();
        // Only the first two characters of the rank name are shown, so a four-character name shows
        // two.
        if (name.length() > 2) {
            levelName = name.substring(0, 2);
        } else {
            levelName = name;
        }
        mIdiomRank_Tv.setText("当前官阶:" + levelName);
        mChallengeCount_tv.setText("再挑战"+mIdiomHomeBean.getNext_official_rank_info().getNext_official_rank_diff_round()+"轮可以升官：");
        mIdiomCurrRank_Tv.setText(mIdiomHomeBean.getNext_official_rank_info().getNext_official_rank_name()+"");
        // Total answers times the proportion, rounded to four decimals: 0.123456 becomes
        // Math.round(1234.56) = 1235, then 0.1235.
        float total_answer_num = mIdiomHomeBean.getTranscend_info().getTotal_answer_num() * mIdiomHomeBean.getTranscend_info().getTranscend_proportion_value();
        float transcendNum = Math.round(total_answer_num * 10000) / 10000f;

        // mAddress is written by the location thread. Until it arrives, or when the lookup gave
        // null or the text "null", the line omits the place.
        if(mAddress != null && !TextUtils.equals(mAddress,"null")){
            mIdiomTranscend_Tv.setText("已经超过"+mAddress + transcendNum + "%的用户");
        }else {
            mIdiomTranscend_Tv.setText("已经超过" + transcendNum + "%的用户");
        }

    }

    /**
     * 修改体力值
     */
    private void changeIdiomPhysicalStrength() {
        String[] idiomstrength_list = mActivity.getResources().getStringArray(R.array.idiomstrength_list);
        int iconid = 0;
        // Strength above five shows the sixth image; values 0 to 5 index the array directly.
        if (mIdiomHomeBean.getPhysical_strength_info().getPhysical_strength() > 5) {
            iconid = mActivity.getResources().getIdentifier(idiomstrength_list[5], "drawable", mActivity.getPackageName());
        } else {
            iconid = mActivity.getResources().getIdentifier(idiomstrength_list[mIdiomHomeBean.getPhysical_strength_info().getPhysical_strength()], "drawable", mActivity.getPackageName());
        }
        mIdiomStrength_Iv.setImageResource(iconid);
        mIdiomGetstrengthCount_Tv.setText("剩余次数：" + mIdiomHomeBean.getReceive_physical_strength_num() + "");
        if (mIdiomHomeBean.getReceive_physical_strength_num() <= 0) {
            // With no claims left, the button background is dimmed to alpha 100 out of 255.
            mGetstrengthCount_lly.getBackground().setAlpha(100);
        }
        if (mIdiomHomeBean.getPhysical_strength_info().isPhysical_strength_status()) {
            mIdiomStrengthCountdown_Tv.setText("已满");
        } else {
            // Every home refresh passes through here, so any running timer is cancelled before a
            // new one starts and timers never run side by side.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            createCountDownTimer();
        }
        if (mIdiomHomeBean.getPhysical_strength_info().getPhysical_strength() <= 0) {
            // At zero strength, the puzzle area is hidden but keeps its space, and the other panel
            // takes its place.
            mContent_lly.setVisibility(View.INVISIBLE);
            mTryother_lly.setVisibility(View.VISIBLE);
        } else {
            mContent_lly.setVisibility(View.VISIBLE);
            mTryother_lly.setVisibility(View.GONE);
        }
    }

    private void createCountDownTimer() {
        // Counts down the server's recovery seconds, ticking each second; 90 seconds gives a 90000
        // ms timer.
        mCountDownTimer = new CountDownTimer(mIdiomHomeBean.getPhysical_strength_info().getAuto_recovery_time() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The int cast applies before the division: 59400 ms becomes 59 seconds, which
                // TimeUtils formats.
                String timeStr = TimeUtils.secToTime((int) millisUntilFinished / 1000);
                // The bound views are checked for null before each tick writes to them.
                if (mTime_tv != null && mIdiomStrengthCountdown_Tv != null) {
                    mTime_tv.setText(timeStr);
                    mIdiomStrengthCountdown_Tv.setText(timeStr);
                }
            }

            @Override
            public void onFinish() {
                // On expiry the home record reloads, which restarts the timer through
                // changeIdiomPhysicalStrength if strength is still not full.
                getIdiomHome();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 按权重随机选择广告平台并播放视频广告
     */
    private void getVideoAdvert(int type) {
        int rate = 0;
        int summationRate = 0;
        // Weights are stored as text under key_video_list and parsed here; a non-numeric rate
        // throws NumberFormatException.
        List<AdvertRateBean.RateBean> videoList = SpUtils.getDataList(mActivity, "key_video_list", AdvertRateBean.RateBean.class);
        for (int i = 0; i < videoList.size(); i++) {
            summationRate = summationRate + Integer.parseInt(videoList.get(i).getRate());
        }
        // Entries are tried in list order. Each draw is from 1 to the remaining total against the
        // current entry's rate, and a miss takes that rate off the total. With rates 30 and 70, the
        // first entry is picked on a draw of 1-30 out of 1-100; otherwise the total drops to 70 for
        // the second, which then always wins.
        for (int j = 0; j < videoList.size(); j++) {
            rate = Integer.parseInt(videoList.get(j).getRate());
            int min = 1;
            // Keeps the nextInt bound positive when the rates sum to zero or less; the draw range
            // is 1 to max inclusive.
            int max = Math.max(summationRate, 1);
            Random random = new Random();
            int randomNum = random.nextInt(max) + min;
            if (randomNum <= rate) {
                mAdPlatformVideoId = videoList.get(j).getAd_platform_id();
                break;
            } else {
                summationRate = summationRate - rate;
            }
        }
        AdVideoManager adVideoManager = new AdVideoManager();
        // Falls back to platform id 1 when no platform has been chosen yet, such as with an empty
        // list.
        String adPlatformVideoId = StringUtils.notEmpty(mAdPlatformVideoId) ? mAdPlatformVideoId : "1";
        adVideoManager.getVideoAd(mActivity, adPlatformVideoId, new AdVideoCallBack() {
            @Override
            public void onAdShow(String platformId) {
                // Impression and click reports differ only in the last two flags.
                AdReportUtil.adReport(mActivity, "1", "2", platformId, "1", "0");
            }

            @Override
            public void onAdClick(String platformId) {
                AdReportUtil.adReport(mActivity, "1", "2", platformId, "0", "1");
            }

            @Override
            public void onAdVideoClose() {
                // Runs when the user closes the ad and switches on the type this call was made
                // with; both doubling cases read mIdiomAnswerBean, so they need an earlier
                // onAnswer.
                switch (type) {
                    case DOUBLEREWARD:
                        commonMultiple(mIdiomAnswerBean.getIdiom_answer_reward_info().getReward_doubling_type()
                                , mIdiomAnswerBean.getIdiom_answer_reward_info().getReward_doubling_id() + ""
                                , mIdiomAnswerBean.getIdiom_answer_reward_info().getIs_double());
                        // After the per-answer reward is doubled, a receive-only version of the
                        // success dialog follows at once, without waiting for the server reply.
                        showReceiveDialog(mIdiomAnswerBean);
                        break;
                    case TIPS:
                        tipsAnswer();
                        break;
                    case DOUBLEREWARDBOX:
                        // Box doubling shows nothing new here; commonMultiple updates the box
                        // dialog when the server replies.
                        commonMultiple(mIdiomAnswerBean.getRound_chest_reward_info().getReward_doubling_type()
                                , mIdiomAnswerBean.getRound_chest_reward_info().getReward_doubling_id() + ""
                                , mIdiomAnswerBean.getRound_chest_reward_info().getIs_double());
                        break;
                    case GETSTRENGTH:
                        receiveStrength();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void tipsAnswer() {
        // Clears the guess from the blank, then animates the option that matches the keyword, or
        // the first match if several do.
        mCurrQuseBlank.setText("");
        for (int i = 0; i < mAnswerViewList.size(); i++) {
            if (TextUtils.equals(mAnswerViewList.get(i).getText().toString(), mIdiomBean.getIdiom_subject().getKeyword())) {
                mAnswerViewList.get(i).setBackgroundResource(R.drawable.anim_idiom_tips);
                AnimationDrawable animationDrawable = (AnimationDrawable) mAnswerViewList.get(i).getBackground();
                animationDrawable.start();
                mAnswerViewList.get(i).setTextColor(Color.WHITE);
                return;
            }
        }
    }

    private void showReceiveDialog(IdiomAnswerBean idiomAnswerBean) {
        // Same success dialog in TYPE_REWARD mode; its double button does nothing, so the player
        // can only receive.
        IdiomSuccessDialogFragment idiomSuccessDialogFragment = IdiomSuccessDialogFragment.newInstance(IdiomSuccessDialogFragment.TYPE_REWARD
                , idiomAnswerBean.getIdiom_answer_reward_info().getAmount()
                , idiomAnswerBean.getIdiom_answer_reward_info().getIs_double()
                , mIdiomHomeBean.getIdiom_base_setting().getRound_chest_double_num()
                , mIdiomHomeBean.getRound_progress_info().getTotal_progress()
                , mIdiomHomeBean.getRound_progress_info().getCurrent_progress() + 1);
        idiomSuccessDialogFragment.setGiftClickListener(new IdiomSuccessDialogFragment.OnSuccessClickListener() {
            @Override
            public void onClickDoubleReward() {

            }

            @Override
            public void onClickReceiveReward() {

                if (idiomAnswerBean.isThis_round_end()) {
                    showRewardBoxDialogFragment();
                } else {
                    getIdiomHome();
                    getIdiom();
                }
            }
        });
        idiomSuccessDialogFragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void onRenounce(boolean isSuccess) {
        hideLoadingDialog();
        // Both records reload whatever isSuccess says, so the screen always moves on after the
        // call returns.
        getIdiomHome();
        getIdiom();
    }

    @Override
    public void onReceiveStrength(boolean isSuccess) {
        // A failed claim leaves the screen unchanged.
        if (isSuccess) {
            getIdiomHome();
        }
    }

    private void commonMultiple(String request_type, String rb_channel_id, int is_double) {
        ApiService api = RetrofitManager.getInstance().createService(ApiService.class);
        // The service takes the channel id, then the request type, then the double flag as text,
        // an order that differs from this method's parameters.
        RetrofitManager.getInstance().request(api.commonMultiple(rb_channel_id, request_type, is_double + ""), new BaseObserver<BaseResponse<CommonMultipleBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommonMultipleBean> response) {
                CommonMultipleBean commonMultipleBean = response.getData();
                // An empty data body changes nothing. Otherwise the box dialog, if one has been
                // created, gets the new amount and balances, and both records reload.
                if (commonMultipleBean != null) {
                    if (mRewardBoxDialogFragment != null) {
                        mRewardBoxDialogFragment.setNewData(commonMultipleBean.getAmount() + ""
                                , commonMultipleBean.getBalance()
                                , commonMultipleBean.getBalance_rmb());
                    }
                    getIdiomHome();
                    getIdiom();
                }
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
            }
        });
    }

    private void getAddress(){
        try {
            LocationUtils.getCurrentLocation(mActivity, new LocationUtils.LocationCallBack() {
                @Override
                public void onSuccess(Location location) {
                    // The address lookup runs on a new thread and only assigns mAddress; the text
                    // is used the next time changeIdiomCharacter runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mAddress = LocationUtils.getAddress(mActivity,location.getLongitude(),location.getLatitude());

                        }
                    }).start();

                }
                @Override
                public void onFail(String msg) {
                    LogUtils.e("msg="+msg);
                }
            });
        }catch (Exception e){
            // Exceptions from starting the lookup are printed and otherwise ignored, which leaves
            // mAddress null.
            e.printStackTrace();
        }

    }
}
