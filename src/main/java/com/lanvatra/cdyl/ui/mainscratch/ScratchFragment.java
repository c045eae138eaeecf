/*
 * Drives the scratch-card screen: it loads home data through the presenter, fills the main card,
 * stage rewards and gold card from it, and lets the user scratch while tries remain. Finishing a
 * scratch asks the presenter for the result, which returns in onScratchElement or onScratchGold
 * and opens a reward dialog; closing that dialog either opens a mysterious gift or reloads home
 * data. Watching a video ad from the reward dialog calls the doubling API with ids saved from that
 * result. A refresh countdown, a sign-in entry and a first-visit guide come from the same home
 * data.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.binioter.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.advert.AdVideoCallBack;
import com.lanvatra.cdyl.advert.AdVideoManager;
import com.lanvatra.cdyl.base.BaseMvpFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.bean.CommonMultipleBean;
import com.lanvatra.cdyl.bean.MysteriousGiftReceiveBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ScratchElementBen;
import com.lanvatra.cdyl.bean.ScratchGoldBean;
import com.lanvatra.cdyl.bean.ScratchHomeBean;
import com.lanvatra.cdyl.bean.ScratchSignCentreBean;
import com.lanvatra.cdyl.dialog.MysteriousGiftDialogFragment;
import com.lanvatra.cdyl.dialog.ScratchGuideDialogFragment;
import com.lanvatra.cdyl.dialog.ScratchRuleDialog;
import com.lanvatra.cdyl.dialog.ScratchSignDialogFragment;
import com.lanvatra.cdyl.dialog.ScratchSuccessDialogFragment;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.AnimatorUtils;
import com.lanvatra.cdyl.util.ListUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StatusBarUtils;
import com.lanvatra.cdyl.util.StringUtils;
import com.lanvatra.cdyl.util.TimeUtils;
import com.lanvatra.cdyl.util.ToastUtils;
import com.lanvatra.cdyl.widget.DragCircularView;
import com.lanvatra.cdyl.widget.FocusConflictScrollView;
import com.lanvatra.cdyl.widget.ScratchView;
import com.stx.xmarqueeview.XMarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 刮现金：主卡刮出图案按集到的数量得奖，金币卡直接刮出现金币，奖励可看视频翻倍；偶尔刮出神秘礼盒。
 * 另有七天签到、活动规则和首次进入的引导。
 */
public class ScratchFragment extends BaseMvpFragment<ScratchPresenter, ScratchModel> implements ScratchContract.IView {

    @BindView(R.id.valid_element_image_iv)
    ImageView mValidElementImage_iv;
    @BindView(R.id.stage_reward_type_tv)
    TextView mStage_reward_type_tv;
    @BindView(R.id.gold_count_tv)
    TextView mGoldCount_tv;
    @BindView(R.id.surplus_count_tv)
    TextView mSurplusCount_tv;
    @BindView(R.id.max_quantity_tv)
    TextView mMaxQuantity_tv;
    @BindView(R.id.stage_reward_tv)
    TextView mStageReward_tv;
    @BindView(R.id.stage_rewards_count_1)
    TextView mStageRewardsCount_1;
    @BindView(R.id.stage_rewards_count_2)
    TextView mStageRewardsCount_2;
    @BindView(R.id.stage_rewards_count_3)
    TextView mStageRewardsCount_3;
    @BindView(R.id.stage_rewards_count_4)
    TextView mStageRewardsCount_4;
    @BindView(R.id.stage_rewards_count_5)
    TextView mStageRewardsCount_5;
    @BindView(R.id.stage_rewards_count_6)
    TextView mStageRewardsCount_6;
    @BindView(R.id.card_image_1)
    ImageView mCardImage_1;
    @BindView(R.id.card_image_2)
    ImageView mCardImage_2;
    @BindView(R.id.card_image_3)
    ImageView mCardImage_3;
    @BindView(R.id.card_image_4)
    ImageView mCardImage_4;
    @BindView(R.id.card_image_5)
    ImageView mCardImage_5;
    @BindView(R.id.card_image_6)
    ImageView mCardImage_6;
    @BindView(R.id.stage_image_ico_1)
    ImageView mStageImageIco_1;
    @BindView(R.id.stage_image_ico_2)
    ImageView mStageImageIco_2;
    @BindView(R.id.stage_image_ico_3)
    ImageView mStageImageIco_3;
    @BindView(R.id.stage_image_ico_4)
    ImageView mStageImageIco_4;
    @BindView(R.id.stage_image_ico_5)
    ImageView mStageImageIco_5;
    @BindView(R.id.stage_image_ico_6)
    ImageView mStageImageIco_6;
    @BindView(R.id.subsidiary_card_title_iv)
    ImageView mSubsidiaryCardTitle_iv;
    @BindView(R.id.stage_rewards_ico_1)
    ImageView mStageRewardsIco_1;
    @BindView(R.id.stage_rewards_ico_2)
    ImageView mStageRewardsIco_2;
    @BindView(R.id.stage_rewards_ico_3)
    ImageView mStageRewardsIco_3;
    @BindView(R.id.stage_rewards_ico_4)
    ImageView mStageRewardsIco_4;
    @BindView(R.id.stage_rewards_ico_5)
    ImageView mStageRewardsIco_5;
    @BindView(R.id.stage_rewards_ico_6)
    ImageView mStageRewardsIco_6;
    @BindView(R.id.push_gold_iv_3)
    ImageView mPushGold_iv_3;
    @BindView(R.id.push_gold_iv_2)
    ImageView mPushGold_iv_2;
    @BindView(R.id.push_gold_iv_1)
    ImageView mPushGold_iv_1;
    @BindView(R.id.subsidiary_card_reward_type_tv)
    TextView mSubsidiaryCardRewardType_tv;
    @BindView(R.id.reward_count_tv)
    TextView mRewardCount_tv;
    @BindView(R.id.rule_tv)
    TextView mRule_tv;
    @BindView(R.id.click_tryother_tv)
    TextView mClick_tryother_tv;
    @BindView(R.id.scratch_subsidiary_card)
    ScratchView mScratchSubsidiary_card;
    @BindView(R.id.scratch_main)
    ScratchView mScratch_main;
    @BindView(R.id.subsidiary_card_rly)
    RelativeLayout mSubsidiaryCard_rly;
    @BindView(R.id.exhaust_rly)
    RelativeLayout mExhaust_rly;
    @BindView(R.id.sign_dcv)
    DragCircularView mSign_dcv;
    @BindView(R.id.title_time_rly)
    RelativeLayout mTitleTime_rly;
    @BindView(R.id.rank_list_rly)
    RelativeLayout mRankList_rly;
    @BindView(R.id.title_tips_lly)
    LinearLayout mTitleTips_lly;
    @BindView(R.id.time_tv)
    TextView mTime_tv;
    @BindView(R.id.upview)
    XMarqueeView mUpView;
    @BindView(R.id.element_fly)
    FrameLayout mElement_fly;
    @BindView(R.id.main_scv)
    FocusConflictScrollView mMain_scv;

    /**
     * Views gathered in initView into lists of six, indexed the same way as the stage rewards and
     * pre_scratch_elements from the server.
     */
    private List<ImageView> mCardImages = new ArrayList<>();
    private List<ImageView> mStageImageIcos = new ArrayList<>();
    private List<TextView> mStageRewardsCounts = new ArrayList<>();
    private List<ImageView> mStageRewardsIcos = new ArrayList<>();

    /**
     * Latest home data; set in onScratchHome and read by the scratch listeners, the rule button
     * and onScratchElement.
     */
    private ScratchHomeBean mScratchHomeBean;
    /**
     * The reward dialog shown last; commonMultiple updates it after a doubled reward.
     */
    private ScratchSuccessDialogFragment mScratchSuccessDialogFragment;
    private CountDownTimer mCountDownTimer;
    /**
     * Platform chosen by getVideoAdvert; if no entry is picked, for example when every rate is 0,
     * the previous value stays.
     */
    private String mAdPlatformVideoId;
    /**
     * Set on first entry and cleared once the guide is scheduled, so the guide shows only once.
     */
    private boolean isShowGuide = false;
    /**
     * 当前奖励弹窗对应的翻倍参数
     */
    private int mRewardDoublingId;
    private String mRewardDoublingType;
    /**
     * Stored as an int and sent to the doubling API as a string.
     */
    private int mIsDouble;

    public static ScratchFragment newInstance() {
        return new ScratchFragment();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_scratch;
    }

    /**
     * 在首页Tab中隐藏加载时不初始化，避免首次引导弹在别的页面上
     */
    @Override
    public boolean isLazyFragment() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics: started on resume and ended on pause.
        MobclickAgent.onPageStart("scratch");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("scratch");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again restores the light status bar and reloads home data, so counts
        // changed elsewhere appear.
        if (!hidden) {
            StatusBarUtils.setMStatusBarLightMode(mActivity);
            getScratchHome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh countdown so it cannot reload data after the fragment is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // List order must match the server's order; onScratchHome fills index i of each list from
        // item i.
        mCardImages.add(mCardImage_1);
        mCardImages.add(mCardImage_2);
        mCardImages.add(mCardImage_3);
        mCardImages.add(mCardImage_4);
        mCardImages.add(mCardImage_5);
        mCardImages.add(mCardImage_6);
        mStageImageIcos.add(mStageImageIco_1);
        mStageImageIcos.add(mStageImageIco_2);
        mStageImageIcos.add(mStageImageIco_3);
        mStageImageIcos.add(mStageImageIco_4);
        mStageImageIcos.add(mStageImageIco_5);
        mStageImageIcos.add(mStageImageIco_6);
        mStageRewardsCounts.add(mStageRewardsCount_1);
        mStageRewardsCounts.add(mStageRewardsCount_2);
        mStageRewardsCounts.add(mStageRewardsCount_3);
        mStageRewardsCounts.add(mStageRewardsCount_4);
        mStageRewardsCounts.add(mStageRewardsCount_5);
        mStageRewardsCounts.add(mStageRewardsCount_6);
        mStageRewardsIcos.add(mStageRewardsIco_1);
        mStageRewardsIcos.add(mStageRewardsIco_2);
        mStageRewardsIcos.add(mStageRewardsIco_3);
        mStageRewardsIcos.add(mStageRewardsIco_4);
        mStageRewardsIcos.add(mStageRewardsIco_5);
        mStageRewardsIcos.add(mStageRewardsIco_6);

        // 首页数据到达前不能刮（还没有卡片的cache key）
        mScratch_main.setEnabled(false);
        mScratchSubsidiary_card.setEnabled(false);
        mScratch_main.setOnScratchListener(new ScratchView.OnScratchListener() {
            @Override
            public void onScratchComplete() {
                if (mPresenter != null) {
                    // Relies on the card staying disabled until onScratchHome has stored
                    // mScratchHomeBean, which supplies the pre_scratch_quantity cache key sent
                    // here.
                    mPresenter.getScratchElement(mScratchHomeBean.getPre_scratch_quantity_cache_key());
                }
            }
        });
        mScratchSubsidiary_card.setOnScratchListener(new ScratchView.OnScratchListener() {
            @Override
            public void onScratchComplete() {
                if (mPresenter != null) {
                    // Same pattern for the gold card with its own gold-amount cache key; the reply
                    // arrives in onScratchGold.
                    mPresenter.getScratchGold(mScratchHomeBean.getPre_scratch_gold_amount_cache_key());
                }
            }
        });
        mRule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until home data has arrived, since the rules text comes from it.
                if (mScratchHomeBean != null) {
                    ScratchRuleDialog.actionShow(getChildFragmentManager(), mScratchHomeBean.getEvent_rules());
                }
            }
        });
        mSign_dcv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScratchSignDialogFragment.newInstance(getChildFragmentManager()).setOnClickListener(new ScratchSignDialogFragment.OnClickListener() {
                    @Override
                    public void onSignSuccess() {
                        // After signing in, both home data and the sign-in state are reloaded, as
                        // either may have changed.
                        getScratchHome();
                        getScratchSignCentre();
                    }
                });
            }
        });
        mClick_tryother_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a fixed page address to ActivityManagers.startLuckyTurntable.
                ActivityManagers.startLuckyTurntable(mActivity, "http://api.example:443/webview/bigroate.html");
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 首次进入：先弹玩法说明，首页数据到达后再在卡片上显示引导
        if (!SpUtils.getBoolean(mActivity, "first_scratch", false)) {
            // Saved before the guide dialog shows, so the guide is offered only once even if this
            // visit is cut short.
            SpUtils.saveBoolean(mActivity, "first_scratch", true);
            isShowGuide = true;
            ScratchGuideDialogFragment.actionShow(getChildFragmentManager());
        }
        getScratchHome();
        getScratchSignCentre();
    }

    private void getScratchHome() {
        // The presenter may not exist yet or any more; the request is then skipped.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getScratchHome();
    }

    private void getScratchSignCentre() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.getScratchSignCentre();
    }

    @Override
    public void onScratchHome(boolean isSuccess, ScratchHomeBean result) {
        // A failed load leaves the current display and mScratchHomeBean unchanged.
        if (!isSuccess) {
            return;
        }
        mScratchHomeBean = result;
        // Appending an empty string makes each value a String, so setText never takes a number as
        // a resource id.
        mGoldCount_tv.setText(result.getBalance() + "");
        // Example: 3 tries left of 10 per stage shows 剩余3/10次.
        mSurplusCount_tv.setText("剩余" + result.getElement_quantity_available_times() + "/" + result.getElement_quantity_times_per_stage() + "次");
        mMaxQuantity_tv.setText(result.getMax_quantity_stage_quantity() + "");
        mStageReward_tv.setText(result.getMax_quantity_stage_reward_text() + "");
        mStage_reward_type_tv.setText(result.getMax_quantity_stage_reward_type_text() + "");
        Glide.with(this).load(result.getValid_element_image_url()).into(mValidElementImage_iv);

        List<ScratchHomeBean.QuantityStageRewardsBean> rewards = result.getQuantity_stage_rewards();
        // Stops at the shorter of the server list and the six slots, so extra rewards are dropped
        // and unused slots keep their old content.
        for (int i = 0; rewards != null && i < rewards.size() && i < mStageRewardsCounts.size(); i++) {
            ScratchHomeBean.QuantityStageRewardsBean reward = rewards.get(i);
            // Every stage icon shows the same valid-element image as the main card.
            Glide.with(this).load(result.getValid_element_image_url()).into(mStageImageIcos.get(i));
            mStageRewardsCounts.get(i).setText(reward.getQuantity() + "个得" + reward.getReward_amount());
            // 1：现金币，其他：现金
            mStageRewardsIcos.get(i).setImageResource(reward.getReward_type() == 1 ? R.drawable.shape_coin_oval : R.drawable.shape_e53935_12_radius);
        }

        List<ScratchHomeBean.PreScratchElementsBean> elements = result.getPre_scratch_elements();
        // Loads up to six element images from pre_scratch_elements into the card slots, in order.
        for (int i = 0; elements != null && i < elements.size() && i < mCardImages.size(); i++) {
            Glide.with(this).load(elements.get(i).getImage_url()).into(mCardImages.get(i));
        }

        // With no winnings messages the marquee keeps its previous adapter.
        if (ListUtils.notEmpty(result.getWinnings_messages())) {
            mUpView.setAdapter(new MarqueeViewAdapter(result.getWinnings_messages(), mActivity));
        }

        // 刮卡次数用完：盖上提示层，可以去玩别的
        boolean hasTimes = result.getElement_quantity_available_times() > 0;
        // The main card is reset on every load and enabled only while tries remain; otherwise the
        // exhausted layer shows over it.
        mScratch_main.reset();
        mScratch_main.setEnabled(hasTimes);
        mExhaust_rly.setVisibility(hasTimes ? View.GONE : View.VISIBLE);

        // Gold card: while daily tries remain it is reset, enabled and shown with
        // pre_scratch_gold_amount; otherwise it is hidden and the texts say to come back tomorrow.
        if (result.getGold_available_times() > 0) {
            mScratchSubsidiary_card.reset();
            mScratchSubsidiary_card.setEnabled(true);
            mScratchSubsidiary_card.setVisibility(View.VISIBLE);
            mRewardCount_tv.setText(result.getPre_scratch_gold_amount() + "");
            // Example: 2 of 5 daily tries left reads 现金币（今日剩余2/5次）.
            mSubsidiaryCardRewardType_tv.setText("现金币（今日剩余" + result.getGold_available_times() + "/" + result.getGold_times_per_day() + "次）");
        } else {
            mScratchSubsidiary_card.setVisibility(View.GONE);
            mRewardCount_tv.setText("明天再来");
            mSubsidiaryCardRewardType_tv.setText("今日金币卡已刮完");
        }

        // Restarted on every load, replacing any running countdown.
        startRefreshCountDown(result.getElement_quantity_next_refresh_seconds());

        if (isShowGuide) {
            isShowGuide = false;
            // Deferred with post so the guide starts after this update has returned rather than in
            // the middle of it.
            mMain_scv.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    /**
     * 先指向主卡，关闭后再指向金币卡
     */
    private void showGuideView() {
        // The second guide is built only in the first one's onDismiss, so the gold-card guide
        // never overlaps the main-card guide.
        new GuideBuilder()
                .setTargetView(mScratch_main)
                .addComponent(new ScratchComponent(1))
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        new GuideBuilder()
                                .setTargetView(mScratchSubsidiary_card)
                                .addComponent(new ScratchComponent(2))
                                .createGuide()
                                .show(mActivity);
                    }
                })
                .createGuide()
                .show(mActivity);
    }

    /**
     * 距下次刷新刮卡次数的倒计时，结束后重新拉取首页
     */
    private void startRefreshCountDown(int seconds) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Zero or negative seconds hide the countdown bar and leave no timer running, since the
        // old one was cancelled above.
        if (seconds <= 0) {
            mTitleTime_rly.setVisibility(View.GONE);
            return;
        }
        mTitleTime_rly.setVisibility(View.VISIBLE);
        // seconds * 1000L multiplies as long, so large second counts cannot overflow int.
        mCountDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Null-checked because ticks can arrive while the bound view is absent.
                if (mTime_tv != null) {
                    // Example: 3725000 ms left passes 3725 seconds to TimeUtils.secondToTime.
                    mTime_tv.setText(TimeUtils.secondToTime((int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, fresh home data brings the new tries and a new
                // countdown.
                getScratchHome();
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void onScratchSignCentre(boolean isSuccess, ScratchSignCentreBean result) {
        if (!isSuccess) {
            return;
        }
        // 新手签到礼领完后不再显示签到入口
        mSign_dcv.setVisibility(result.getIs_sign_in_open() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScratchElement(boolean isSuccess, ScratchElementBen result) {
        // On failure home data is reloaded so the card state matches the server again.
        if (!isSuccess) {
            getScratchHome();
            return;
        }
        mGoldCount_tv.setText(result.getBalance() + "");
        // The per-stage total comes from the last home data; only the tries left come from this
        // reply.
        mSurplusCount_tv.setText("剩余" + result.getAvailable_times() + "/" + mScratchHomeBean.getElement_quantity_times_per_stage() + "次");
        showScratchSuccessDialog(ScratchSuccessDialogFragment.ELEMENT, result.getReward_amount(), result.getIs_double(), result.getRmb(), result.getBalance(),
                result.getReward_doubling_id(), result.getReward_doubling_type(), result.getMysterious_gift());
    }

    @Override
    public void onScratchGold(boolean isSuccess, ScratchGoldBean result) {
        if (!isSuccess) {
            getScratchHome();
            return;
        }
        mGoldCount_tv.setText(result.getBalance() + "");
        // Gold results pass null as the gift, so a gold scratch never leads to a mysterious gift.
        showScratchSuccessDialog(ScratchSuccessDialogFragment.GOLD, result.getReward_amount(), result.getIs_double(), result.getRmb(), result.getBalance(),
                result.getReward_doubling_id(), result.getReward_doubling_type(), null);
    }

    /**
     * 奖励弹窗；关闭后若刮出了神秘礼盒就打开礼盒，否则刷新首页换下一张卡
     */
    private void showScratchSuccessDialog(int type, int gold, int isDouble, String rmb, int balance,
                                          int rewardDoublingId, String rewardDoublingType,
                                          ScratchElementBen.MysteriousGiftBean gift) {
        // The doubling fields are stored before the dialog appears, so a doubling request made
        // from it uses this reward's id, type and is_double flag.
        pushGold();
        mRewardDoublingId = rewardDoublingId;
        mRewardDoublingType = rewardDoublingType;
        mIsDouble = isDouble;
        mScratchSuccessDialogFragment = ScratchSuccessDialogFragment.newInstance(type, gold, isDouble, rmb, balance)
                .setGiftClickListener(new ScratchSuccessDialogFragment.OnSuccessClickListener() {
                    @Override
                    public void onClickDoubleReward() {
                        getVideoAdvert();
                    }
                })
                .setDismissListener(dialog -> {
                    // Boolean.TRUE.equals treats a null is_display as false.
                    if (gift != null && Boolean.TRUE.equals(gift.isIs_display())) {
                        showMysteriousGift(gift);
                    } else {
                        getScratchHome();
                    }
                });
        // Shown with the child fragment manager so it belongs to this fragment.
        mScratchSuccessDialogFragment.show(getChildFragmentManager(), null);
    }

    private void showMysteriousGift(ScratchElementBen.MysteriousGiftBean gift) {
        MysteriousGiftDialogFragment.newInstance(getChildFragmentManager()).setDismissListener(dialog -> {
            // When the gift needs claiming, the claim request runs and onMysteriousGiftReceive
            // reloads home data afterwards; otherwise home data reloads now.
            if (Boolean.TRUE.equals(gift.isIs_need_receive()) && mPresenter != null) {
                mPresenter.getMysteriousGiftReceive(gift.getAmount_cache_key());
            } else {
                getScratchHome();
            }
        });
    }

    @Override
    public void onMysteriousGiftReceive(boolean isSuccess, MysteriousGiftReceiveBean result) {
        if (isSuccess) {
            // Example: an amount of 88 shows 恭喜获得88现金币.
            ToastUtils.showToast(mActivity, "恭喜获得" + result.getAmount() + "现金币");
            pushGold();
        }
        // Reloaded whether or not the claim worked, which resets the cards for the next round.
        getScratchHome();
    }

    /**
     * 金币飞出动画
     */
    private void pushGold() {
        AnimatorUtils.moveOut(mPushGold_iv_1);
        AnimatorUtils.moveOut(mPushGold_iv_2);
        AnimatorUtils.moveOut(mPushGold_iv_3);
    }

    /**
     * 按权重随机选择广告平台并播放视频广告，看完后翻倍
     */
    private void getVideoAdvert() {
        // Weighted pick among the saved video platforms; each rate must parse as an integer or
        // parseInt throws NumberFormatException.
        List<AdvertRateBean.RateBean> videoList = SpUtils.getDataList(mActivity, "key_video_list", AdvertRateBean.RateBean.class);
        int summationRate = 0;
        for (int i = 0; i < videoList.size(); i++) {
            summationRate = summationRate + Integer.parseInt(videoList.get(i).getRate());
        }
        // Each step compares a fresh draw in 1..remaining total with the current rate and removes
        // that rate when it misses, which gives each entry rate/total odds overall. Example: rates
        // 3, 2, 5 sum to 10; the first wins on 1..3 (30%), else the total drops to 7 and the
        // second wins on 1..2, else the last wins on any draw in 1..5.
        for (int j = 0; j < videoList.size(); j++) {
            int rate = Integer.parseInt(videoList.get(j).getRate());
            // Math.max keeps the bound at least 1, since nextInt throws for a bound of 0 or less.
            int randomNum = new Random().nextInt(Math.max(summationRate, 1)) + 1;
            if (randomNum <= rate) {
                mAdPlatformVideoId = videoList.get(j).getAd_platform_id();
                break;
            } else {
                summationRate = summationRate - rate;
            }
        }
        // Falls back to platform id 1 when nothing has been picked yet.
        new AdVideoManager().getVideoAd(mActivity, StringUtils.notEmpty(mAdPlatformVideoId) ? mAdPlatformVideoId : "1", new AdVideoCallBack() {
            @Override
            public void onAdShow(String platformId) {
                AdReportUtil.adReport(mActivity, "1", "3", platformId, "1", "0");
            }

            @Override
            public void onAdClick(String platformId) {
                AdReportUtil.adReport(mActivity, "1", "3", platformId, "0", "1");
            }

            @Override
            public void onAdVideoClose() {
                // The doubling request is sent once the video ad closes.
                commonMultiple();
            }
        });
    }

    private void commonMultiple() {
        ApiService api = RetrofitManager.getInstance().createService(ApiService.class);
        // Sends the id, type and is_double flag saved by showScratchSuccessDialog, all as strings.
        RetrofitManager.getInstance().request(api.commonMultiple(mRewardDoublingId + "", mRewardDoublingType, mIsDouble + ""), new BaseObserver<BaseResponse<CommonMultipleBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommonMultipleBean> response) {
                CommonMultipleBean commonMultipleBean = response.getData();
                if (commonMultipleBean != null) {
                    // Updates the reward dialog with the doubled amount and new balance, then the
                    // page's balance and the coin animation.
                    mScratchSuccessDialogFragment.setGold(commonMultipleBean.getAmount(), commonMultipleBean.getBalance_rmb()
                            , commonMultipleBean.getBalance(), commonMultipleBean.getBalance_rmb() + "元");
                    mGoldCount_tv.setText(commonMultipleBean.getBalance());
                    pushGold();
                }
            }

            @Override
            public void onError(NetErrorBean error) {
                super.onError(error);
            }
        });
    }
}
