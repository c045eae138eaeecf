/*
 * Shows the result of a reward chest: the coins won, the multiplier, and the player's balance with
 * its money equivalent, all passed to newInstance as arguments. The double button reports
 * onClickdouble and then hides itself, and setNewData can later replace the reward and balance
 * texts. The continue button reports onClickContinue and then dismisses. The dialog cannot be
 * cancelled, so continue is its only exit.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.util.AnimatorUtils;

/**
 * 描述： 领取宝箱奖励
 */
public class RewardBoxDialogFragment extends BaseDialogFragment implements View.OnClickListener {

   private static final String PARAM_MULTIPLYING_BOX = "PARAM_MULTIPLYING_BOX"; //倍数
   private static final String PARAM_REWAR_BOX = "PARAM_REWAR_BOX"; //领取奖励
   private static final String PARAM_MYGOLD = "PARAM_MYGOLD"; //金币
   private static final String PARAM_RMB = "PARAM_RMB"; //人民币

   private TextView mGtegoldTips_tv, mGoldcount_tv;
   private RelativeLayout mDoubleReward_rly;

   /**
    * Multiplier and reward amount read from the arguments; both are 0 when no arguments were set.
    */
   private int mBoxMultiplying;
   private int mRewardBox;


   private OnClickListener mClickListener;


   public static RewardBoxDialogFragment newInstance(int boxMultiplying, int rewardBox, String myGold, String rmb) {
      RewardBoxDialogFragment dialogFragment = new RewardBoxDialogFragment();
      Bundle bundle = new Bundle();
      bundle.putInt(PARAM_MULTIPLYING_BOX, boxMultiplying);
      bundle.putInt(PARAM_REWAR_BOX, rewardBox);
      bundle.putString(PARAM_MYGOLD, myGold);
      bundle.putString(PARAM_RMB, rmb);
      dialogFragment.setArguments(bundle);
      return dialogFragment;
   }

   public RewardBoxDialogFragment setOnClickListener(OnClickListener clickListener) {
      this.mClickListener = clickListener;
      return this;
   }


   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      View view = View.inflate(mActivity, R.layout.idiom_guess_success_main, null);
      Bundle arguments = getArguments();
      if (arguments == null) {
         arguments = new Bundle();
      }
      mBoxMultiplying = arguments.getInt(PARAM_MULTIPLYING_BOX);
      mRewardBox = arguments.getInt(PARAM_REWAR_BOX);
      // getString returns null for a missing key, and string concatenation then shows the text
      // null.
      String mygold = arguments.getString(PARAM_MYGOLD);
      String rmb = arguments.getString(PARAM_RMB);

      Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
      view.findViewById(R.id.iv_light).startAnimation(animation);

      mGtegoldTips_tv = view.findViewById(R.id.gtegold_tips_tv);
      mGoldcount_tv = view.findViewById(R.id.goldcount_tv);
      TextView mMultiplying_tv = view.findViewById(R.id.multiplying_tv);
      // For example, rewardBox 50 and boxMultiplying 2 give the texts 获得宝箱奖励50现金币 and x2.
      mGtegoldTips_tv.setText("获得宝箱奖励" + mRewardBox + "现金币");
      mMultiplying_tv.setText("x" + mBoxMultiplying);
      AnimatorUtils.setScaleAnimatorInfiniteDuration(mMultiplying_tv, 1000, 1.1f);
      mGoldcount_tv.setText(mygold + "≈" + rmb + "元");
      mDoubleReward_rly = view.findViewById(R.id.double_reward_rly);
      mDoubleReward_rly.setOnClickListener(this::onClick);
      view.findViewById(R.id.goeson_tv).setOnClickListener(this::onClick);
      Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
      dialog.setContentView(view);
      dialog.setCanceledOnTouchOutside(false);
      setCancelable(false);
      return dialog;
   }

   /**
    * Replaces only the reward and balance texts and leaves the multiplier label unchanged; the
    * views exist only after onCreateDialog has run.
    */
   public void setNewData(String reward, String myGold, String rmb) {
      mGtegoldTips_tv.setText("获得宝箱奖励" + reward + "现金币");
      mGoldcount_tv.setText(myGold + "≈" + rmb + "元");
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.double_reward_rly) {
         if (mClickListener != null) {
            mClickListener.onClickdouble();
         }
         // Hiding the button right after the listener call means it cannot be tapped again in this
         // dialog.
         mDoubleReward_rly.setVisibility(View.GONE);
      } else if (v.getId() == R.id.goeson_tv) {
         if (mClickListener != null) {
            mClickListener.onClickContinue();
         }
         // The listener runs before dismissal, while the fragment is still attached.
         dismissAllowingStateLoss();
      }
   }

   /**
    * Concrete no-op methods let a caller override only the button it cares about.
    */
   public static class OnClickListener {

      /**
       * 点击翻倍
       */
      public void onClickdouble() {

      }

      /**
       * 点击继续
       */
      public void onClickContinue() {

      }
   }
}
