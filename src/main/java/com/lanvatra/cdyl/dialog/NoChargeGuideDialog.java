/*
 * Shows a guide dialog with a play-game button and a receive-reward button. actionShow stores the
 * hasNoReceive flag in the arguments and shows the fragment. onCreateDialog wires both buttons to
 * dismiss the dialog and then call OnGuideClickListener.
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

public class NoChargeGuideDialog extends BaseDialogFragment {

    private static final String HAS_NO_RECEIVE = "has_no_receive";
    public OnGuideClickListener onGuideClickListener;

    public void setOnGuideClickListener(OnGuideClickListener onGuideClickListener) {
        this.onGuideClickListener = onGuideClickListener;
    }

    public static NoChargeGuideDialog actionShow(FragmentManager manager, boolean hasNoReceive, OnGuideClickListener listener) {
        NoChargeGuideDialog dialogFragment = new NoChargeGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(HAS_NO_RECEIVE, hasNoReceive);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(manager, null);
        dialogFragment.setOnGuideClickListener(listener);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(mActivity, R.layout.dialog_no_charge_guide, null);
        TextView tvPlayGame = contentView.findViewById(R.id.tv_guide_play_charge_game);
        TextView tvReceive = contentView.findViewById(R.id.tv_guide_receive_reward);
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The receive button stays visible only when hasNoReceive was passed as true; a missing
        // argument reads false and hides it.
        if (!bundle.getBoolean(HAS_NO_RECEIVE)) {
            tvReceive.setVisibility(View.GONE);
        }
        // Each button dismisses first, then calls the listener if one was set; the listener is
        // assigned after show() but is read only on a tap.
        tvPlayGame.setOnClickListener(v -> {
            dismiss();
            if (onGuideClickListener != null) onGuideClickListener.onPlayGameClick();
        });
        tvReceive.setOnClickListener(v -> {
            dismiss();
            if (onGuideClickListener != null) onGuideClickListener.onReceiveClick();
        });

        // No cancel flags are set here, so the fragment keeps its default of closing on back
        // press, and that close calls neither listener method.
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(contentView);
        return dialog;
    }

    public interface OnGuideClickListener {

        void onPlayGameClick();

        void onReceiveClick();
    }
}
