/*
 * Dialog fragment base that keeps its host activity and manages one lazily built loading dialog,
 * which is dismissed when the fragment is destroyed.
 */
package com.lanvatra.cdyl.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.dialog.LoadingDialog;

/**
 * Subclasses build their dialog in onCreateDialog from mActivity.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity mActivity;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException
        // here.
        mActivity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        // Dismissed before super so the loading dialog does not outlive the fragment.
        hideLoadingDialog();
        super.onDestroy();
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            // Needs mActivity, so this works only after onAttach.
            mLoadingDialog = new LoadingDialog.Builder(mActivity).setTheme(R.style.dialog_style_custom).build();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
