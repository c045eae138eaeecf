/*
 * Counts down to the next allowed withdrawal on the charge screen, writing the remaining time into
 * the fragment's label and passing each tick to MainActivity's own timer when it hosts the
 * fragment. When it finishes, it shows 00:00:00, then a second later swaps to the can-withdraw
 * panel and opens the withdraw dialog.
 */
package com.lanvatra.cdyl.ui.maincharge;

import android.os.CountDownTimer;
import android.view.View;

import com.lanvatra.cdyl.dialog.CouldWithdrawDialog;
import com.lanvatra.cdyl.ui.main.MainActivity;

class WithdrawCountDownTimer extends CountDownTimer {
    final ChargeNewFragment fragment;


    WithdrawCountDownTimer(ChargeNewFragment chargeNewFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = chargeNewFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Hours are fixed at 00; 62300 ms gives 62 s, so "00:01:02", and times past an hour show
        // minutes above 59.
        int minutes = (int) ((millisUntilFinished / 1000) / 60);
        int seconds = (int) ((millisUntilFinished / 1000) % 60);
        String time = String.format("00:%s:%s", ChargeNewFragment.getFormatValue(minutes), ChargeNewFragment.getFormatValue(seconds));
        fragment.tvWithdrawCountdownTimer.setText(time);

        if (fragment.mActivity instanceof MainActivity) {
            ((MainActivity) fragment.mActivity).getWithdrawCountDownTimer().onCountDown(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (fragment.mActivity instanceof MainActivity) {
            ((MainActivity) fragment.mActivity).getWithdrawCountDownTimer().onCountDown(0);
        }
        fragment.tvWithdrawCountdownTimer.setText("00:00:00");
        // The one-second delay leaves 00:00:00 on screen before the panels swap and the dialog
        // opens.
        fragment.tvWithdrawCountdownTimer.postDelayed(() -> {
            fragment.llWithdrawCanWithdrawal.setVisibility(View.VISIBLE);
            fragment.llWithdrawCountdown.setVisibility(View.GONE);
            if (fragment.mActivity instanceof MainActivity) {
                ((MainActivity) fragment.mActivity).getWithdrawCountDownTimer().onFinish();
            }
            CouldWithdrawDialog.actionShow(fragment.getChildFragmentManager());
        }, 1000);
    }
}
