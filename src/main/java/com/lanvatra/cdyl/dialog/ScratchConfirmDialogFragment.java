/*
 * Shows a non-cancelable confirmation dialog with a gold amount passed in through its arguments,
 * closed only by its single button.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;

/**
 * 功能:确认提示弹窗
 */
public class ScratchConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the gold text for onCreateDialog.
     */
    private static final String PARAM_GOLD = "PARAM_GOLD";


    /**
     * Creates the dialog, stores the gold value and shows it at once on the given manager, so
     * callers need not call show themselves.
     */
    public static ScratchConfirmDialogFragment newInstance(FragmentManager fragmentManager
            , String gold) {
        ScratchConfirmDialogFragment dialogFragment = new ScratchConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_GOLD, gold);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, null);
        return dialogFragment;

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View rootView = View.inflate(mActivity, R.layout.scratch_sign_confirm, null);
        TextView goldCountTv = rootView.findViewById(R.id.gold_count_tv);
        Bundle bundle = getArguments();
        // Missing arguments fall back to an empty bundle; gold is then null and the label shows
        // the text null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String gold = bundle.getString(PARAM_GOLD);
        rootView.findViewById(R.id.goeson_tv).setOnClickListener(ScratchConfirmDialogFragment.this);
        goldCountTv.setText(gold + "");
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);//点击外部不消失
        // With outside taps and back presses ignored, goeson_tv is the only way to dismiss it.
        setCancelable(false);  //点击按钮才消失
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goeson_tv:
                dismissAllowingStateLoss();
                break;
        }

    }
}
