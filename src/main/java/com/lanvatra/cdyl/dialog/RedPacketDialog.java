/*
 * Shows a red packet that the user opens, or that opens itself after five seconds when there is no
 * close button, and then switches to a result panel filled in through setRedPacketOpen.
 * newInstance stores closeVisiable and shows the fragment at once, and onCreateDialog starts one
 * of two timers depending on that flag. Open taps and the auto-open timer both lead to the
 * listener's onRedPacketOpenClick. setRedPacketOpen needs the views from onCreateDialog; it hides
 * the closed packet and shows the amounts. onDestroy cancels both timers.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.AnimatorUtils;
import com.lanvatra.cdyl.util.FastClickUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.ViewUtils;

/**
 * 红包对话框
 */
public class RedPacketDialog extends BaseDialogFragment implements View.OnClickListener {


   private ConstraintLayout clBeforeOpen;
   private RelativeLayout rlAfterOpen;
   private TextView tvAfterCoin;
   private TextView tvAfterRmb;
   private TextView tvAfterBalance;
   private TextView tvAfterMoreMoney;


   private OnRedPacketClickListener mGiftClickListener;

   /**
    * countDownTimer drives the five-second auto-open and closeDownTimer the delayed close button;
    * each dialog creates only one of them, and the other stays null.
    */
   private CountDownTimer countDownTimer, closeDownTimer;

   public RedPacketDialog setRedPacketClickListener(OnRedPacketClickListener clickListener) {
      this.mGiftClickListener = clickListener;
      return this;
   }

   /**
    * Shows the dialog immediately with a null tag, so callers get back an instance that is already
    * shown.
    */
   public static RedPacketDialog newInstance(FragmentManager fragmentManager, boolean closeVisiable) {
      RedPacketDialog redPacketDialog = new RedPacketDialog();
      Bundle args = new Bundle();
      args.putBoolean("closeVisiable", closeVisiable);
      redPacketDialog.setArguments(args);
      redPacketDialog.show(fragmentManager, null);
      return redPacketDialog;
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      View view = View.inflate(mActivity, R.layout.dialog_red_packet, null);
      clBeforeOpen = view.findViewById(R.id.cl_red_packet_before_open);
      ImageView ivOpen = view.findViewById(R.id.iv_red_packet_open);
      rlAfterOpen = view.findViewById(R.id.cl_red_packet_after_open);
      tvAfterCoin = view.findViewById(R.id.tv_red_packet_after_open_obtain_coin);
      tvAfterRmb = view.findViewById(R.id.tv_red_packet_after_open_obtain_rmb);
      tvAfterBalance = view.findViewById(R.id.tv_red_packet_after_open_obtain_balance);
      tvAfterMoreMoney = view.findViewById(R.id.tv_red_packet_after_open_obtain_more_money);
      TextView tvObtain = view.findViewById(R.id.tv_red_packet_after_open_obtain_btn);
      ImageView closeBtn = view.findViewById(R.id.iv_lottery_gift_close);
      AnimatorUtils.setTranslateAnimator(ivOpen);
      ivOpen.setOnClickListener(this);
      tvObtain.setOnClickListener(this);
      tvAfterMoreMoney.setOnClickListener(this);
      // Closing dismisses first and then reports onRedPacketClose, the same two steps the obtain
      // button takes.
      closeBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dismissAllowingStateLoss();
            if (mGiftClickListener != null) {
               mGiftClickListener.onRedPacketClose();
            }
         }
      });

      Bundle arguments = getArguments();
      if (arguments == null) {
         arguments = new Bundle();
      }
      boolean closeVisiable = arguments.getBoolean("closeVisiable");
      ViewUtils.setIsGone(closeBtn, closeVisiable);
      // With the close option, the close button is made visible after a 3-second delay and no
      // auto-open timer runs.
      if (closeVisiable) {
         closeDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
               closeBtn.setVisibility(View.VISIBLE);
            }
         }.start();
      } else {
         // Without the close option, the packet opens itself: after 5000 ms onFinish calls
         // onRedPacketOpenClick, unless an open tap has already cancelled the timer.
         countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
               LogUtils.d("redPacket,millisUntilFinished=" + millisUntilFinished);
               // In the last second before onFinish the open image is disabled, so a tap cannot
               // fire a second open callback right next to the automatic one.
               if (millisUntilFinished < 1000) {
                  ivOpen.setEnabled(false);
                  ivOpen.setClickable(false);
               }
            }

            @Override
            public void onFinish() {
               if (mGiftClickListener != null) {
                  mGiftClickListener.onRedPacketOpenClick();
               }
            }
         }.start();
      }

      Dialog redPacketDialog = new Dialog(mActivity, R.style.dialog_style_custom);
      redPacketDialog.setContentView(view);
      redPacketDialog.setCanceledOnTouchOutside(false);
      setCancelable(false);
      return redPacketDialog;
   }

   //打开红包成功
   public void setRedPacketOpen(String goldcount, String rmb, String myGold, String prompt) {
      clBeforeOpen.setVisibility(View.GONE);
      rlAfterOpen.setVisibility(View.VISIBLE);
      tvAfterCoin.setText("+" + goldcount + "现金币");
      tvAfterRmb.setText("(≈" + rmb + "元)");
      tvAfterBalance.setText("现金币余额:" + myGold);
      float moreRmb = Float.parseFloat(prompt);
      if (moreRmb == 0){
         tvAfterMoreMoney.setText("去提现");
         tvAfterMoreMoney.setClickable(true);
      }else {
         tvAfterMoreMoney.setText("再赚" + prompt + "元可提现");
         tvAfterMoreMoney.setClickable(false);
      }
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.iv_red_packet_open) {
         if (FastClickUtils.isNotFastClick()) {
            // Cancelling the auto-open timer keeps its onFinish from firing the open callback a
            // second time after this tap.
            if (countDownTimer != null) {
               countDownTimer.cancel();
            }
            if (mGiftClickListener != null) {
               mGiftClickListener.onRedPacketOpenClick();
            }
         }
      } else if (view.getId() == R.id.tv_red_packet_after_open_obtain_btn) {
         dismissAllowingStateLoss();
         if (mGiftClickListener != null) {
            mGiftClickListener.onRedPacketClose();
         }
      } else if (view.getId() == R.id.tv_red_packet_after_open_obtain_more_money){
         // setRedPacketOpen leaves this text clickable only when prompt is zero.
         ActivityManagers.startWithdraw(mActivity);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // This stops the auto-open timer so it does not call the listener after the fragment is
      // gone, and the close-button timer so it does not touch the detached view.
      if (countDownTimer != null) {
         countDownTimer.cancel();
      }
      if (closeDownTimer != null) {
         closeDownTimer.cancel();
      }
   }

   /**
    * A class with empty methods rather than an interface, so callers override only the events they
    * need.
    */
   public static class OnRedPacketClickListener {

      /**
       * 红包开启
       */
      public void onRedPacketOpenClick() {

      }

      /**
       * 关闭红包
       */
      public void onRedPacketClose() {

      }

   }

}
