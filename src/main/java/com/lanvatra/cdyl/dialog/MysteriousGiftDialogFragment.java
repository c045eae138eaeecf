/*
 * Shows a gift dialog with a light animation that closes itself after two seconds, or sooner when
 * the gift image is tapped. A CountDownTimer started in onCreateDialog handles the automatic
 * close. onDismiss cancels the timer and passes the dismiss on to the optional listener set
 * through setDismissListener.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.util.AnimatorUtils;

public class MysteriousGiftDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private CountDownTimer countDownTimer;
    private DialogInterface.OnDismissListener mDismissListener;

    public static MysteriousGiftDialogFragment newInstance(FragmentManager fm) {
        MysteriousGiftDialogFragment dialogFragment = new MysteriousGiftDialogFragment();
        Bundle bundle = new Bundle();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, null);
        return dialogFragment;
    }

    /**
     * Returns this, so the call can be chained onto newInstance. onDismiss reads the field at
     * dismiss time.
     */
    public MysteriousGiftDialogFragment setDismissListener(DialogInterface.OnDismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.scratch_dialog_gift_box, null);

        view.findViewById(R.id.gift_iv).setOnClickListener(this);

        ImageView iv_scratch_light = view.findViewById(R.id.iv_scratch_light);
        // 开启光效动画
        AnimatorUtils.setSunLightAnimation(iv_scratch_light);

        // The timer runs 2000 ms in total with 1000 ms ticks. onTick does nothing; only onFinish
        // matters.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
            }
        }.start();

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(mDismissListener);
        // Outside taps and the back key are blocked, so only a tap on the gift or the timer closes
        // the dialog.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.gift_iv) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // The timer is cancelled so that, after an early close by tap, it does not run on and call
        // dismissAllowingStateLoss on a dialog that is already gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
