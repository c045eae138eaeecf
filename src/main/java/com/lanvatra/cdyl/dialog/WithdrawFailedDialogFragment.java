/*
 * Explains why a withdrawal was refused and offers a way to go earn more. Type 2 shows the
 * new-user waiting text and a live mm:ss countdown fed by WithdrawActivity.getWithdrawCountDown();
 * every other type shows the low-balance text. The gain-money button dismisses and forwards the
 * click to an optional listener set with setGainMoneyClickListener, and onDestroy stops the timer.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.ui.withdraw.WithdrawActivity;

/**
 * 提现失败：1 余额不足，2 新人提现倒计时未结束
 */
public class WithdrawFailedDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String PARAM_TYPE = "PARAM_TYPE";

    private View.OnClickListener mGainMoneyClickListener;
    /**
     * Created only for type 2 and null otherwise, which onDestroy checks.
     */
    private CountDownTimer mCountDownTimer;

    public static WithdrawFailedDialogFragment actionShow(FragmentManager fm, int type) {
        WithdrawFailedDialogFragment fragment = new WithdrawFailedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        fragment.setArguments(bundle);
        fragment.show(fm, null);
        return fragment;
    }

    public void setGainMoneyClickListener(View.OnClickListener gainMoneyClickListener) {
        mGainMoneyClickListener = gainMoneyClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_withdraw_failed, null);
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        TextView tvContent = rootView.findViewById(R.id.tv_withdraw_failed_content);
        // Any value but 2, including the 0 read from a missing bundle, falls to the low-balance
        // branch.
        if (bundle.getInt(PARAM_TYPE) == 2) {
            tvContent.setText("新人提现需注册满10分钟，还需等待");
            TextView tvCountdown = rootView.findViewById(R.id.tv_withdraw_failed_countdown);
            tvCountdown.setVisibility(View.VISIBLE);
            // The value is taken as milliseconds and clamped at 0; a negative remainder starts a
            // zero-length timer that goes straight to onFinish.
            mCountDownTimer = new CountDownTimer(Math.max(0, WithdrawActivity.getWithdrawCountDown()), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 125000 ms left gives 125 s, shown as 02:05; partial seconds are
                    // truncated, so 999 ms shows 00:00.
                    long seconds = millisUntilFinished / 1000;
                    tvCountdown.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                }

                @Override
                public void onFinish() {
                    // Writes the final text because the last tick can land above zero and would
                    // otherwise leave 00:01 showing.
                    tvCountdown.setText("00:00");
                }
            }.start();
        } else {
            tvContent.setText("现金币余额不足，快去赚钱吧");
        }
        rootView.findViewById(R.id.tv_withdraw_failed_gain_money).setOnClickListener(this);
        rootView.findViewById(R.id.iv_withdraw_failed_close).setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_failed_gain_money:
                dismissAllowingStateLoss();
                if (mGainMoneyClickListener != null) {
                    // The clicked view is passed through after dismissal has begun.
                    mGainMoneyClickListener.onClick(v);
                }
                break;
            case R.id.iv_withdraw_failed_close:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            // Cancels the countdown so its callbacks stop updating a view that went away with the
            // dialog.
            mCountDownTimer.cancel();
        }
    }
}
