/*
 * Shows the cash coins just earned and the resulting balance with its yuan value, then notifies
 * the caller when either button closes it. actionShow packs the three strings into the arguments
 * and keeps the close listener in a field; onCreateDialog reads the strings back to fill the two
 * text views.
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
 * 转场：显示获得的现金币和余额，关闭后通知监听者
 */
public class TransitDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys; the values are passed as ready-made strings and shown unchanged.
     */
    private static final String PARAM_AMOUNT = "PARAM_AMOUNT";
    private static final String PARAM_BALANCE = "PARAM_BALANCE";
    private static final String PARAM_RMB_BALANCE = "PARAM_RMB_BALANCE";

    private OnDialogCloseListener mOnDialogCloseListener;

    public static TransitDialog actionShow(FragmentManager fm, String amount, String balance, String rmbBalance, OnDialogCloseListener listener) {
        TransitDialog dialog = new TransitDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_AMOUNT, amount);
        bundle.putString(PARAM_BALANCE, balance);
        bundle.putString(PARAM_RMB_BALANCE, rmbBalance);
        dialog.setArguments(bundle);
        dialog.mOnDialogCloseListener = listener;
        dialog.show(fm, null);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_transit, null);
        Bundle bundle = getArguments();
        // Without arguments an empty bundle is used, so getString returns null and each text shows
        // the word null in its place.
        if (bundle == null) {
            bundle = new Bundle();
        }
        TextView tvAmount = rootView.findViewById(R.id.tv_transit_amount);
        TextView tvBalance = rootView.findViewById(R.id.tv_transit_balance);
        tvAmount.setText("+" + bundle.getString(PARAM_AMOUNT) + "现金币");
        // Example: balance 1200 and rmb 0.12 give 我的现金币：1200≈0.12元.
        tvBalance.setText("我的现金币：" + bundle.getString(PARAM_BALANCE) + "≈" + bundle.getString(PARAM_RMB_BALANCE) + "元");
        rootView.findViewById(R.id.tv_transit_continue).setOnClickListener(this);
        rootView.findViewById(R.id.iv_transit_close).setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        // Back key and outside taps are both disabled, so only the two buttons below close the
        // dialog and fire the listener.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_transit_continue:
            case R.id.iv_transit_close:
                // Dismisses first and then notifies, so the listener runs with the dialog already
                // on its way out.
                dismissAllowingStateLoss();
                if (mOnDialogCloseListener != null) {
                    mOnDialogCloseListener.onDialogClose();
                }
                break;
            default:
                break;
        }
    }

    public interface OnDialogCloseListener {
        void onDialogClose();
    }
}
