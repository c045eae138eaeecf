/*
 * Shows the reward dialog after a correct answer, with a rotating light, the gold amount, the
 * multiplier and a line on how many questions are left before a box reward. The type read in
 * onCreateDialog decides the layout. TYPE_DOUBLE_REWARD keeps the double-reward button.
 * TYPE_REWARD hides that button and shows the multiplied gold at once. TYPE_TURNTABLE_REWARD hides
 * the title, and when the double-reward button is tapped it updates the amount in place instead of
 * closing. Like the fail dialog, it loads a feed ad chosen by weighted draw, passes taps to
 * OnSuccessClickListener and passes the dismissal to an OnDismissListener.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.StringUtils;

import java.util.List;
import java.util.Random;

public class IdiomSuccessDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_GOLD = "PARAM_GOLD";
    private static final String PARAM_MULTIPLYING = "PARAM_MULTIPLYING";

    private static final String PARAM_MULTIPLYING_BOX = "PARAM_MULTIPLYING_BOX";
    private static final String PARAM_TOTALCOUNT = "PARAM_TOTALCOUNT";
    private static final String PARAM_CURRENT = "PARAM_CURRENT";
    /**
     * This listener is attached to the Dialog only if setDismissListener is called before the
     * dialog is created; onDismiss also forwards to it whenever it is set.
     */
    private DialogInterface.OnDismissListener mDismissListener;

    public static final int TYPE_DOUBLE_REWARD = 1;//双倍奖励
    public static final int TYPE_REWARD = 2;//领取奖励
    public static final int TYPE_TURNTABLE_REWARD = 3;//转盘奖励

    private int mType;

    private TextView mIdiomTitle_tv;
    private TextView mGoldCount_tv;
    private TextView mMultiplying_tv;
    private RelativeLayout mDoubleReward_rly;
    private TextView mRenounce_tv;
    /**
     * Kept as fields because onClick recomputes the multiplied amount for the turntable type.
     */
    private int mGold;
    private int mMultiplying;

    private OnSuccessClickListener mClickListener;

    private static final String ORIGIN_ACTIVITY_ID = "origin_activity_id";

    private FrameLayout mExpressContainer;

    private String adPlatformFeedId;

    public static IdiomSuccessDialogFragment newInstance(int type, int gold, int muliplying, int multiplyingBox, int totalcount, int current) {

        IdiomSuccessDialogFragment fragment = new IdiomSuccessDialogFragment();
        Bundle data = new Bundle();
        data.putInt(PARAM_TYPE, type);
        data.putInt(PARAM_GOLD, gold);
        data.putInt(PARAM_MULTIPLYING, muliplying);
        data.putInt(PARAM_MULTIPLYING_BOX, multiplyingBox);
        data.putInt(PARAM_TOTALCOUNT, totalcount);
        data.putInt(PARAM_CURRENT, current);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * This overload leaves box, count and current unset, so they read 0 and the title becomes
     * 还差0题可以领取0倍宝箱奖励; the title is hidden only for TYPE_TURNTABLE_REWARD.
     */
    public static IdiomSuccessDialogFragment newInstance(int type, int gold, int muliplying) {

        IdiomSuccessDialogFragment fragment = new IdiomSuccessDialogFragment();
        Bundle data = new Bundle();
        data.putInt(PARAM_TYPE, type);
        data.putInt(PARAM_GOLD, gold);
        data.putInt(PARAM_MULTIPLYING, muliplying);
        fragment.setArguments(data);
        return fragment;
    }

    public IdiomSuccessDialogFragment setGiftClickListener(OnSuccessClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    public IdiomSuccessDialogFragment setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View view = View.inflate(mActivity, R.layout.guess_idiom_dialog_main, null);

        mIdiomTitle_tv = view.findViewById(R.id.idiom_title_tv);
        mGoldCount_tv = view.findViewById(R.id.gold_count_tv);
        mMultiplying_tv = view.findViewById(R.id.multiplying_tv);
        mRenounce_tv = view.findViewById(R.id.renounce_tv);
        mDoubleReward_rly = view.findViewById(R.id.double_reward_rly);
        mExpressContainer = view.findViewById(R.id.ad_express_container);

        mDoubleReward_rly.setOnClickListener(this);
        mRenounce_tv.setOnClickListener(this);


        View imageView = view.findViewById(R.id.light_iv);
        Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        imageView.startAnimation(circle_anim);

        Bundle data = getArguments();
        if (data == null) {
            data = new Bundle();
        }

        mType = data.getInt(PARAM_TYPE);
        mGold = data.getInt(PARAM_GOLD);
        int totalcount = data.getInt(PARAM_TOTALCOUNT);
        int current = data.getInt(PARAM_CURRENT);
        int multiplyingBox = data.getInt(PARAM_MULTIPLYING_BOX);

        mMultiplying = data.getInt(PARAM_MULTIPLYING);

        // Example: totalcount 10, current 4 and multiplyingBox 3 say that 6 questions are left
        // before a 3x box.
        mIdiomTitle_tv.setText("还差" + (totalcount - current) + "题可以领取" + multiplyingBox + "倍宝箱奖励");
        // Shows the base amount first; TYPE_REWARD overwrites it with the product below, so gold
        // 50 with multiplier 2 shows 100现金币.
        mGoldCount_tv.setText(mGold + "现金币");
        mMultiplying_tv.setText("x" + mMultiplying);

        if (mType == TYPE_REWARD) {
            mDoubleReward_rly.setVisibility(View.GONE);
            mGoldCount_tv.setText(mGold * mMultiplying + "现金币");
        }
        if (mType == TYPE_TURNTABLE_REWARD) {
            // INVISIBLE rather than GONE keeps the title's space, so the rest of the layout does
            // not shift.
            mIdiomTitle_tv.setVisibility(View.INVISIBLE);
        }

        getFeedAdvert();

        Dialog successDialog = new Dialog(mActivity, R.style.dialog_style_custom);
        successDialog.setContentView(view);
        successDialog.setCanceledOnTouchOutside(false);
        // Passes whatever mDismissListener holds at creation time; null sets no listener on the
        // Dialog.
        successDialog.setOnDismissListener(mDismissListener);
        setCancelable(false);
        return successDialog;
    }


    @Override
    public void onClick(View view) {
        // For the turntable type, the double-reward tap keeps the dialog open, shows the
        // multiplied amount and hides the button so it cannot be tapped again; the other types
        // close at once.
        switch (view.getId()) {
            case R.id.double_reward_rly:
                if (mClickListener != null) {
                    mClickListener.onClickDoubleReward();
                }
                if (mType != TYPE_TURNTABLE_REWARD) {
                    dismissAllowingStateLoss();
                } else {
                    mDoubleReward_rly.setVisibility(View.GONE);
                    mGoldCount_tv.setText(mGold * mMultiplying + "现金币");
                }
                break;
            // In this dialog renounce_tv is the receive-reward button, so its tap reports
            // onClickReceiveReward.
            case R.id.renounce_tv:
                if (mClickListener != null) {
                    mClickListener.onClickReceiveReward();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Uses the same weighted draw as IdiomFailDialogFragment.getFeedAdvert; with no stored entries
     * or no winning entry, platform id "1" is used.
     */
    private void getFeedAdvert() {
        List<AdvertRateBean.RateBean> dataList = SpUtils.getDataList(mActivity, "key_feed_list", AdvertRateBean.RateBean.class);
        int total = 0;
        for (int i = 0; i < dataList.size(); i++) {
            int rateInt = Integer.parseInt(dataList.get(i).getRate());
            total = total + rateInt;
        }

        for (int i = 0; i < dataList.size(); i++) {
            //下面计算广告来源
            int rateInt = Integer.parseInt(dataList.get(i).getRate());
            Random rand = new Random();
            // The bound is at least 1 because nextInt rejects 0, so the draw lies in 1..total.
            int randomInt = rand.nextInt(Math.max(total, 1)) + 1;
            LogUtils.e("randomInt=" + randomInt + "，rateInt=" + rateInt);
            if (randomInt <= rateInt) {
                adPlatformFeedId = dataList.get(i).getAd_platform_id();
                break;
            } else {
                total = total - rateInt;
            }
        }
        LogUtils.e("adPlatformId=" + adPlatformFeedId);
        if (mExpressContainer != null) {
            AdFeedManager adFeedManager = new AdFeedManager();
            adFeedManager.getFeedAd(mActivity, mExpressContainer,
                    StringUtils.notEmpty(adPlatformFeedId) ? adPlatformFeedId : "1", 2
                    , true, new AdFeedCallBack() {
                        @Override
                        public void onAdShow(String platform) {
                            AdReportUtil.adReport(mActivity, "3"
                                    , "2", platform, "1", "0");
                        }

                        @Override
                        public void onAdClick(String platform) {
                            AdReportUtil.adReport(mActivity, "3"
                                    , "2", platform, "0", "1");
                        }
                    });
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs the base handling first and then hands the same dialog to the listener; the field
        // is read at dismissal time, so a listener set after creation is still notified.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }


    /**
     * Empty default methods let callers override only the callbacks they need.
     */
    public static class OnSuccessClickListener {

        public void onClickDoubleReward() {
        }

        public void onClickReceiveReward() {
        }

    }


}
