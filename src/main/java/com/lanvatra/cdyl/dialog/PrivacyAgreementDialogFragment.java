/*
 * Shows the user agreement and privacy prompt as a dialog that neither the back key nor an outside
 * tap can cancel. Two content texts open in-app web pages, and the decline button only shows a
 * toast and leaves the dialog up. The agree button dismisses the dialog, writes a flag to shared
 * preferences and then notifies the optional listener.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.ToastUtils;

/**
 * 描述：隐私协议对话框
 */
public class PrivacyAgreementDialogFragment extends BaseDialogFragment implements View.OnClickListener {

   /**
    * Optional callback set through setOnClickListener; when it is null, agreeing only dismisses
    * the dialog and saves the flag.
    */
   private OnClickListener mOnClickListener;

   @NonNull
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      View dialogView = View.inflate(mActivity, R.layout.dialog_fragment_privacy_agreement, null);
      TextView tvPrivacyAgreement3 = dialogView.findViewById(R.id.tv_privacy_agreement_content3);
      TextView tvPrivacyAgreement5 = dialogView.findViewById(R.id.tv_privacy_agreement_content5);
      TextView tvPrivacyAgreementAgree = dialogView.findViewById(R.id.tv_privacy_agreement_agree);
      TextView tvPrivacyAgreementNotUse = dialogView.findViewById(R.id.tv_privacy_agreement_not_use);
      tvPrivacyAgreement3.setOnClickListener(this);
      tvPrivacyAgreement5.setOnClickListener(this);
      tvPrivacyAgreementAgree.setOnClickListener(this);
      tvPrivacyAgreementNotUse.setOnClickListener(this);
      AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.dialog_style_custom);
      builder.setView(dialogView);
      AlertDialog dialog = builder.create();
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.tv_privacy_agreement_content3:
            // Opens the user agreement page in the common web screen without dismissing this
            // dialog, which stays underneath.
            ActivityManagers.startCommonWeb(mActivity, "http://agreement.example:443/webview/user_agreement.html");
            break;
         case R.id.tv_privacy_agreement_content5:
            ActivityManagers.startCommonWeb(mActivity, "http://agreement.example:443/webview/privacy_agreement.html");
            break;
         // Declining does not dismiss, so the dialog stays up until the user agrees.
         case R.id.tv_privacy_agreement_not_use:
            ToastUtils.showToast(mActivity, getString(R.string.privacy_agreement_toast_not_use));
            break;
         case R.id.tv_privacy_agreement_agree:
            dismiss();
            // Writes false under is_show_privacy_agreement after the dialog is dismissed and
            // before the listener is told.
            SpUtils.saveBoolean(mActivity, "is_show_privacy_agreement", false);
            if (mOnClickListener != null) {
               mOnClickListener.onAgreeClick();
            }
            break;
      }
   }

   public void setOnClickListener(OnClickListener onClickListener) {
      this.mOnClickListener = onClickListener;
   }

   public interface OnClickListener {
      void onAgreeClick();
   }
}
