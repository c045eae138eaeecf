/*
 * Dialog that tells the user withdrawing is now open: the go button opens the withdraw screen
 * through ActivityManagers and closes itself, and the close icon only closes it.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.util.ActivityManagers;

/**
 * 新人提现倒计时结束，提示可以提现
 */
public class CouldWithdrawDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Creates the dialog and shows it at once with no tag, so callers cannot find it again by tag;
     * the returned reference is the only handle to it.
     */
    public static CouldWithdrawDialog actionShow(FragmentManager fm) {
        CouldWithdrawDialog dialog = new CouldWithdrawDialog();
        dialog.show(fm, null);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_could_withdraw, null);
        rootView.findViewById(R.id.tv_could_withdraw_go).setOnClickListener(this);
        rootView.findViewById(R.id.iv_could_withdraw_close).setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        // Outside taps are ignored, but cancelable is left at its default, so the back key still
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_could_withdraw_go://去提现
                ActivityManagers.startWithdraw(mActivity);
                dismissAllowingStateLoss();
                break;
            case R.id.iv_could_withdraw_close:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
