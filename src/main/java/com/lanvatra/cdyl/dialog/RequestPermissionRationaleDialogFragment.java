/*
 * Explains in a standard alert dialog why permissions are needed, and reports to an optional
 * listener which of its two buttons was pressed.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：请求相关权限说明对话框
 */
public class RequestPermissionRationaleDialogFragment extends BaseDialogFragment {

   private OnClickListener mOnClickListener;

   @NotNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Each button dismisses the dialog before calling its listener method; with no listener set,
      // the buttons just close it. Outside taps are ignored.
      AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
      builder.setTitle(R.string.dialog_request_permission_rationale_title)
              .setMessage(R.string.dialog_request_permission_rationale_message)
              .setNegativeButton(R.string.dialog_request_permission_rationale_negative_text, (dialog, which) -> {
                 dialog.dismiss();
                 if (mOnClickListener != null) {
                    mOnClickListener.onNegativeClick();
                 }
              })
              .setPositiveButton(R.string.dialog_request_permission_rationale_positive_text, (dialog, which) -> {
                 dialog.dismiss();
                 if (mOnClickListener != null) {
                    mOnClickListener.onPositiveClick();
                 }
              });
      AlertDialog dialog = builder.create();
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   public void setOnClickListener(OnClickListener onClickListener) {
      this.mOnClickListener = onClickListener;
   }

   /**
    * onNegativeClick follows the cancel button and onPositiveClick the confirm button; neither is
    * called when the dialog goes away in any other way.
    */
   public interface OnClickListener {

      /**
       * 点击取消
       */
      void onNegativeClick();

      /**
       * 点击确定
       */
      void onPositiveClick();
   }
}
