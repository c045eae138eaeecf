/*
 * Shows a lottery result dialog with either the won-reward or the no-reward layout, an animated
 * progress bar of the user's gift total, and a feed advert. A caller uses actionShow or
 * actionShowNoReward, which pack the strings into arguments, attach the listener and show the
 * fragment. onCreateDialog reads the arguments back, picks the layout, starts the animations and
 * loads the advert through getFeedAdvert. The platform id chosen there is kept in a field so
 * onDestroy releases the same advert. Both buttons report back through OnContinueClickListener,
 * and the dialog can't be closed any other way.
 */
package com.lanvatra.cdyl.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdFeedCallBack;
import com.lanvatra.cdyl.advert.AdFeedManager;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.util.AnimatorUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;

import java.util.List;
import java.util.Random;

public class LotteryDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys. The reward key and the no-reward key are written by different factories, so a
     * dialog gets only one of them.
     */
    private static final String REWARD_FRAGMENT_TYPE = "reward_fragment_type";
    private static final String MY_GIFT_FRAGMENT = "my_gift_fragment";
    private static final String TOTAL_GIFT_FRAGMENT = "total_gift_fragment";
    private static final String NO_REWARD = "no_reward";

    /**
     * Multiplier text shown after "x". It is set only by the reward-code switch in onCreateDialog.
     */
    private String rewardFragmentNum;
    private FrameLayout mExpressContainer;
    /**
     * Platform id picked by the weighted draw in getFeedAdvert. It stays null when the draw picks
     * no entry, and "1" is then used for both loading and destroying the advert.
     */
    private String adPlatformFeedId;

    public void setOnAfterClickListener(OnContinueClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The factories set this before show(), and both buttons read it. It may be null, so every
     * call is guarded.
     */
    public OnContinueClickListener mListener;

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, so the dialog exists. It dims the screen behind the
        // dialog to 0.8 and makes the window background transparent, so only the layout's own
        // content is drawn.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.8f;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Reward variant. It stores the reward code and never the no-reward key, so onCreateDialog
     * shows the won layout.
     */
    public static LotteryDialog actionShow(FragmentManager fm, String rewardFragment, String myGift, String total, OnContinueClickListener listener){
        LotteryDialog lotteryDialog = new LotteryDialog();
        Bundle bundle = new Bundle();
        bundle.putString(REWARD_FRAGMENT_TYPE, rewardFragment);
        bundle.putString(MY_GIFT_FRAGMENT, myGift);
        bundle.putString(TOTAL_GIFT_FRAGMENT, total);
        lotteryDialog.setArguments(bundle);
        lotteryDialog.setOnAfterClickListener(listener);
        lotteryDialog.show(fm, null);
        return lotteryDialog;
    }

    /**
     * No-reward variant. It stores the noReward text instead of a reward code, so rewardFragment
     * reads null and the multiplier switch is skipped.
     */
    public static LotteryDialog actionShowNoReward(FragmentManager fm, String noReward, String myGift, String total, OnContinueClickListener listener){
        LotteryDialog lotteryDialog = new LotteryDialog();
        Bundle bundle = new Bundle();
        bundle.putString(NO_REWARD, noReward);
        bundle.putString(MY_GIFT_FRAGMENT, myGift);
        bundle.putString(TOTAL_GIFT_FRAGMENT, total);
        lotteryDialog.setArguments(bundle);
        lotteryDialog.setOnAfterClickListener(listener);
        lotteryDialog.show(fm, null);
        return lotteryDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_lottery, null);
        Bundle arguments = getArguments();
        // An empty fallback bundle makes every lookup below return null instead of failing when no
        // arguments were set.
        if (arguments == null) {
            arguments = new Bundle();
        }
        final String rewardFragment = arguments.getString(REWARD_FRAGMENT_TYPE);
        String myGift = arguments.getString(MY_GIFT_FRAGMENT);
        String total = arguments.getString(TOTAL_GIFT_FRAGMENT);
        String noReward = arguments.getString(NO_REWARD);
        mExpressContainer = view.findViewById(R.id.ad_express_container);
        RelativeLayout rl_lottery_top = view.findViewById(R.id.rl_lottery_top);
        TextView tv_lottery_reward_num = view.findViewById(R.id.tv_lottery_reward_num);
        ImageView iv_lottery_top_reward = view.findViewById(R.id.iv_lottery_top_reward);
        final ProgressBar pb_lottery = view.findViewById(R.id.pb_lottery);
        TextView tv_lottery_current_progress = view.findViewById(R.id.tv_lottery_current_progress);
        TextView tv_lottery_total_progress = view.findViewById(R.id.tv_lottery_total_progress);
        RelativeLayout rl_lottery_continue = view.findViewById(R.id.rl_lottery_continue);
        TextView tv_lottery_no_reward_top = view.findViewById(R.id.tv_lottery_no_reward_top);
        TextView tv_lottery_no_reward_center = view.findViewById(R.id.tv_lottery_no_reward_center);
        ImageView iv_lottery_dialog_close = view.findViewById(R.id.iv_lottery_dialog_close);
        RelativeLayout rl_lottery_reward = view.findViewById(R.id.rl_lottery_reward);
        ImageView iv_reward_light = view.findViewById(R.id.iv_reward_light);
        RelativeLayout rl_lottery_no_reward = view.findViewById(R.id.rl_lottery_no_reward);
        RelativeLayout rl_get_reward_top = view.findViewById(R.id.rl_get_reward_top);
        RelativeLayout rl_no_reward_top = view.findViewById(R.id.rl_no_reward_top);

        // 开启光效动画
        AnimatorUtils.setSunLightAnimation(iv_reward_light);

        iv_lottery_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the listener told afterwards.
                // dismissAllowingStateLoss also works after the host has saved its state.
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onCloseClick();
                }
            }
        });

        // Whenever StringUtils.notEmpty accepts noReward, the no-reward header and body are shown
        // and the reward ones hidden. Otherwise it is the reverse.
        if (StringUtils.notEmpty(noReward)){ // 没有中奖
            rl_get_reward_top.setVisibility(View.GONE);
            rl_no_reward_top.setVisibility(View.VISIBLE);
            rl_lottery_reward.setVisibility(View.GONE);
            rl_lottery_no_reward.setVisibility(View.VISIBLE);
        }else { // 中奖了
            rl_get_reward_top.setVisibility(View.VISIBLE);
            rl_no_reward_top.setVisibility(View.GONE);
            rl_lottery_reward.setVisibility(View.VISIBLE);
            rl_lottery_no_reward.setVisibility(View.GONE);
        }
        rl_lottery_continue.setOnClickListener(this);
        // Reward codes "4" to "7" map onto multipliers 0.1 to 1.0. Any other code, or null, leaves
        // rewardFragmentNum as it was.
        if (rewardFragment != null) {
            switch (rewardFragment) {
                case "4":
                    rewardFragmentNum = "0.1";
                    break;
                case "5":
                    rewardFragmentNum = "0.2";
                    break;
                case "6":
                    rewardFragmentNum = "0.5";
                    break;
                case "7":
                    rewardFragmentNum = "1.0";
                    break;
                default:
                    break;
            }
        }
        tv_lottery_reward_num.setText("x" + rewardFragmentNum);
        tv_lottery_current_progress.setText(myGift);
        tv_lottery_total_progress.setText(total);
        // Both values are scaled by ten and truncated to int, so one decimal place survives. For
        // example, myGift "2.5" and total "10" give progress 25 out of a max of 100.
        int current = (int) (Double.parseDouble(myGift)*10);
        int max = (int) (Double.parseDouble(total)*10);
        pb_lottery.setMax(max);
        // The bar is animated from 0 up to the current value over 2000 ms. The update listener
        // copies each animated int into the bar.
        ValueAnimator animator = ValueAnimator.ofInt(0,current);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentProgress = (int) animation.getAnimatedValue();
                pb_lottery.setProgress(currentProgress);
            }
        });
        animator.setDuration(2000);
        animator.start();
        // 获取feed广告
        getFeedAdvert();

        // Outside taps and the back key are both blocked, so only the two buttons close the
        // dialog.
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * 获取feed流的广告Id
     */
    private void getFeedAdvert() {
        // Reads the stored feed list of weighted platform entries. Each rate is an integer string
        // parsed below.
        List<AdvertRateBean.RateBean> advertRateBeen = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        int rateTotal = 0;
        //先算出总权重
        for (int i = 0; i < advertRateBeen.size(); i++) {
            int rate = Integer.parseInt(advertRateBeen.get(i).getRate());
            rateTotal += rate;
        }
        //循环调用随机在总权重之内随机生成
        for (int i = 0; i < advertRateBeen.size(); i++) {
            // Each entry in turn gets a draw from 1 to the weight still left. The entry is taken
            // when the draw falls within its rate; otherwise its rate leaves the pool. For
            // example, rates 3, 2 and 5 give a total of 10. The first entry wins on 1 to 3 (3/10);
            // otherwise the pool drops to 7 and the second wins on 1 to 2 (2/10 overall). The last
            // draw, from 1 to 5, always succeeds.
            int rate = Integer.parseInt(advertRateBeen.get(i).getRate());

            //生成一个1到剩余总权重之间的随机数
            Random random = new Random();
            // Math.max keeps the bound at least 1, because Random.nextInt throws for a bound of
            // zero, which is what the rates sum to when all of them are zero.
            int value = random.nextInt(Math.max(rateTotal, 1)) + 1;

            if (value <= rate) {
                adPlatformFeedId = advertRateBeen.get(i).getAd_platform_id();
                break;
            } else {
                rateTotal -= rate;
            }
        }

        // Loads the advert into the container under the chosen id. The show and click callbacks
        // send reports that differ only in their last two arguments.
        if (mExpressContainer != null) {
            AdFeedManager adFeedManager = new AdFeedManager();
            adFeedManager.getFeedAd(mActivity, mExpressContainer, StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, false, new AdFeedCallBack() {
                @Override
                public void onAdShow(String platform) {
                    AdReportUtil.adReport(mActivity, "3", "6", platform, "1", "0");
                }

                @Override
                public void onAdClick(String platform) {
                    AdReportUtil.adReport(mActivity, "3", "6", platform, "0", "1");
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the advert under the same id that getFeedAdvert used, including the "1"
        // fallback.
        new AdFeedManager().setExpressAdDestroy(StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1");
    }

    /**
     * Callbacks for the two exits: the close icon and the continue button.
     */
    public interface OnContinueClickListener {
        void onCloseClick();

        void onContinueClick();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_lottery_continue) {
            // The continue button uses plain dismiss(), unlike the close icon. The listener is
            // still called after the dismiss.
            dismiss();
            if (mListener != null) {
                mListener.onContinueClick();
            }
        }
    }
}
