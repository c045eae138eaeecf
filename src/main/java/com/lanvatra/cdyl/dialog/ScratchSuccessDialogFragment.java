/*
 * Shows a reward-result dialog that displays gold won, a multiplier badge, the running total and a
 * native feed ad. newInstance packs the values into arguments, and onCreateDialog reads them,
 * starts the animations, loads the ad and starts a 3-second timer. The close button works only
 * after that timer finishes. Clicks go to an optional OnSuccessClickListener. Dismissal cancels
 * the timer and forwards to an optional dismiss listener.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.advert.AdFeedCallBack;
import com.lanvatra.cdyl.advert.AdFeedManager;
import com.lanvatra.cdyl.advert.AdReportUtil;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.AdvertRateBean;
import com.lanvatra.cdyl.util.AnimatorUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;

import java.util.List;
import java.util.Random;

/**
 * Use instance the newInstance() method.
 */
public class ScratchSuccessDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreateDialog.
     */
    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_GOLD = "PARAM_GOLD";
    private static final String PARAM_RMB = "PARAM_RMB";
    private static final String PARAM_TOTALCOUNT = "PARAM_TOTALCOUNT";
    private static final String PARAM_MULTIPLYING = "PARAM_MULTIPLYING";
    public static final int ELEMENT = 1;
    public static final int GOLD = 2;
    /**
     * Gold amount read from the arguments; it only feeds the title text.
     */
    private int mGold;
    private int mType;
    private TextView mClose_tv, mMultiplying_tv, mGoldcount_tv;
    private TextView mIdiomTitle_tv;
    /**
     * Kept in a field so onDismiss can cancel it before onFinish touches views of a closed dialog.
     */
    private CountDownTimer countDownTimer;
    private ImageView mLight_iv;
    private RelativeLayout mDoubleReward_rly;
    private OnSuccessClickListener mClickListener;
    private DialogInterface.OnDismissListener mDismissListener;
    private String adPlatformFeedId;
    private FrameLayout mExpressContainer;//广告模板布局

    /**
     * Only builds the fragment; the caller must call show. Listeners are set through the fluent
     * setters before showing.
     */
    public static ScratchSuccessDialogFragment newInstance(int type, int gold, int multiplying, String rmb, int totalCount) {
        ScratchSuccessDialogFragment fragment = new ScratchSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_GOLD, gold);
        bundle.putInt(PARAM_TYPE, type);
        bundle.putString(PARAM_RMB, rmb);
        bundle.putInt(PARAM_TOTALCOUNT, totalCount);
        bundle.putInt(PARAM_MULTIPLYING, multiplying);
        fragment.setArguments(bundle);

        return fragment;
    }

    public ScratchSuccessDialogFragment setGiftClickListener(OnSuccessClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    /**
     * Must be set before the dialog is created, because onCreateDialog passes this listener to the
     * Dialog at that moment.
     */
    public ScratchSuccessDialogFragment setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
        return this;
    }

    /**
     * Writes straight into views, so it is only valid after onCreateDialog has run. The total is
     * shown as balance≈rmbCount with no unit appended.
     */
    public void setGold(int gold, String rmb, String balance, String rmbCount) {
        mIdiomTitle_tv.setText("恭喜获得" + gold + "现金币");
        mGoldcount_tv.setText(balance + "≈" + rmbCount);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.scratch_success_dialog_main, null);
        mIdiomTitle_tv = rootView.findViewById(R.id.idiom_title_tv);
        mMultiplying_tv = rootView.findViewById(R.id.multiplying_tv);
        mLight_iv = rootView.findViewById(R.id.light_iv);
        mDoubleReward_rly = rootView.findViewById(R.id.double_reward_rly);
        mExpressContainer = rootView.findViewById(R.id.ad_express_container);//广告容器
        mGoldcount_tv = rootView.findViewById(R.id.goldcount_tv);
        mClose_tv = rootView.findViewById(R.id.close_tv);
        mDoubleReward_rly.setOnClickListener(this);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        mLight_iv.startAnimation(rotateAnimation);
        // Missing arguments fall back to an empty bundle, so the ints read as 0 and rmb reads as
        // null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        mGold = bundle.getInt(PARAM_GOLD);
        int totalCount = bundle.getInt(PARAM_TOTALCOUNT);
        String rmb = bundle.getString(PARAM_RMB);
        int multiplying = bundle.getInt(PARAM_MULTIPLYING);
        // For example, multiplying 3 gives the badge "x3".
        mMultiplying_tv.setText(new StringBuilder("x").append(multiplying).toString());
        AnimatorUtils.setScaleAnimatorInfiniteDuration(mMultiplying_tv, 1000, 1.1f);
        mIdiomTitle_tv.setText("恭喜获得" + mGold + "现金币");
        mGoldcount_tv.setText(totalCount + "≈" + rmb + "元");
        getFeedAdvert();//广告
        creatCountDownTimer();
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(mDismissListener);
        setCancelable(false);
        return dialog;
    }

    /**
     * 3秒倒计时结束后显示关闭按钮
     */
    private void creatCountDownTimer() {
        // Counts down 3000 ms in 1000 ms steps; onTick writes whole seconds remaining, truncated.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 2500 ms remaining shows "2".
                mClose_tv.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                mClose_tv.setText("");
                mClose_tv.setBackgroundResource(R.drawable.fox_close);
                // The close click listener is attached only here, so taps on close_tv before the
                // countdown ends do nothing.
                mClose_tv.setOnClickListener(ScratchSuccessDialogFragment.this);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_tv:
                if (mClickListener != null) {
                    mClickListener.onClickClose();
                }
                // The listener is told before the dismiss, so it runs while the fragment is still
                // attached.
                dismissAllowingStateLoss();
                break;
            case R.id.double_reward_rly:
                if (mClickListener != null) {
                    mClickListener.onClickDoubleReward();
                }
                // Hiding the button after the first tap limits the double-reward request to once
                // per showing.
                mDoubleReward_rly.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Picks an ad platform by weight from the cached rates, and each rate must parse as an int.
     * Example with rates 60 and 40: the sum is 100, so the first draw is 1..100 and picks the
     * first entry when it is 60 or less. Otherwise the sum drops to 40 and the second draw is
     * 1..40. When nothing is picked, the fallback id "1" is used.
     */
    private void getFeedAdvert() {
        //兜底广告比率
        List<AdvertRateBean.RateBean> feedlist = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        // Integer.parseInt throws NumberFormatException if a cached rate is not an integer string.
        int rateSum = 0;
        for (int i = 0; i < feedlist.size(); i++) {
            int rateInt = Integer.parseInt(feedlist.get(i).getRate());
            rateSum += rateInt;
        }
        //每次循环按剩余比率生成随机数randomInt，若randomInt<=rate，则采取此rate对应的广告，否则从剩余比率中减去此rate
        for (int i = 0; i < feedlist.size(); i++) {
            int rateInt = Integer.parseInt(feedlist.get(i).getRate());
            Random rand = new Random();
            // Math.max keeps the bound at least 1, because nextInt rejects a non-positive bound.
            // This matters when every rate is 0: then each draw is 1, nothing is picked, and the
            // fallback id applies. An empty list skips both loops with the same result.
            int randomInt = rand.nextInt(Math.max(rateSum, 1)) + 1;
            LogUtils.e("randomInt=" + randomInt + "，rateInt=" + rateInt);
            if (randomInt <= rateInt) {//选取此次循环
                adPlatformFeedId = feedlist.get(i).getAd_platform_id();
                break;
            } else {
                rateSum = rateSum - rateInt;
            }
        }
        LogUtils.e("adPlatformId=" + adPlatformFeedId);
        // With no container in the layout, no ad is requested and no reports are sent.
        if (mExpressContainer != null) {
            // Show and click reports use the same first fields and swap the last two flags,
            // "1","0" for a show and "0","1" for a click.
            new AdFeedManager().getFeedAd(mActivity, mExpressContainer,
                    StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2, true, new AdFeedCallBack() {
                        @Override
                        public void onAdShow(String platform) {
                            //广告展示上报
                            AdReportUtil.adReport(mActivity, "3", "3", platform, "1", "0");
                        }

                        @Override
                        public void onAdClick(String platform) {
                            //广告点击上报
                            AdReportUtil.adReport(mActivity, "3", "3", platform, "0", "1");
                        }
                    });
        }
    }

    /**
     * The timer is cancelled before the listener runs, so a pending onFinish cannot attach the
     * close handler after dismissal.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    /**
     * A class with empty methods, not an interface, so callers override only the callbacks they
     * need.
     */
    public static class OnSuccessClickListener {
        public void onClickClose() {

        }

        public void onClickDoubleReward() {

        }
    }
}
