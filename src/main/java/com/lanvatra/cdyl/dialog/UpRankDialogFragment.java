/*
 * Dialog announcing a rank-up from an old level and title to a new one. newInstance only builds
 * the fragment with its arguments; the caller must show it, and both buttons just dismiss it.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;

/**
 * 升官提示
 */
public class UpRankDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String PARAM_OLD_LEVEL = "PARAM_OLD_LEVEL";
    private static final String PARAM_NEW_LEVEL = "PARAM_NEW_LEVEL";
    private static final String PARAM_OLD_NAME = "PARAM_OLD_NAME";
    private static final String PARAM_NEW_NAME = "PARAM_NEW_NAME";

    /**
     * Does not call show(); the four values travel in the arguments bundle, so they survive the
     * fragment being re-created.
     */
    public static UpRankDialogFragment newInstance(int oldLevel, int newLevel, String oldName, String newName) {
        UpRankDialogFragment dialogFragment = new UpRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_OLD_LEVEL, oldLevel);
        bundle.putInt(PARAM_NEW_LEVEL, newLevel);
        bundle.putString(PARAM_OLD_NAME, oldName);
        bundle.putString(PARAM_NEW_NAME, newName);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_up_rank, null);
        Bundle bundle = getArguments();
        // Missing arguments leave both levels at 0 and both names null, which string concatenation
        // renders as the text null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        TextView tvOld = rootView.findViewById(R.id.tv_up_rank_old);
        TextView tvNew = rootView.findViewById(R.id.tv_up_rank_new);
        // Example: level 3 named A rising to level 4 named B reads Lv.3 A 晋升为 over Lv.4 B.
        tvOld.setText("Lv." + bundle.getInt(PARAM_OLD_LEVEL) + " " + bundle.getString(PARAM_OLD_NAME) + " 晋升为");
        tvNew.setText("Lv." + bundle.getInt(PARAM_NEW_LEVEL) + " " + bundle.getString(PARAM_NEW_NAME));
        rootView.findViewById(R.id.tv_up_rank_ok).setOnClickListener(this);
        rootView.findViewById(R.id.iv_up_rank_close).setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        // Only outside taps are blocked; the back key can still dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_up_rank_ok:
            case R.id.iv_up_rank_close:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
