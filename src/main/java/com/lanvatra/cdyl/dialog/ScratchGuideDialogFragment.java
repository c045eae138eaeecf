/*
 * Shows a guide dialog for the scratch feature that loads the scratch home data as it opens and
 * fills a money label with the largest stage reward text. A loading indicator covers the request,
 * and either of two buttons closes the dialog.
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
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.ScratchHomeBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;

public class ScratchGuideDialogFragment extends BaseDialogFragment {
    /**
     * Written only when the scratch home response arrives with data; otherwise it keeps its layout
     * text.
     */
    private TextView mMoney_tv;

    /**
     * Creates and shows the dialog in one step and returns it to the caller.
     */
    public static ScratchGuideDialogFragment actionShow(FragmentManager fragmentManager) {
        ScratchGuideDialogFragment guidDialog = new ScratchGuideDialogFragment();
        guidDialog.show(fragmentManager, null);
        return guidDialog;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.scratch_guidedialog_main, null);
        mMoney_tv = rootView.findViewById(R.id.money_tv);
        // The label is bound before the request starts so the callback can write to it.
        getScratchHome();
        rootView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        rootView.findViewById(R.id.goeson_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
        dialog.setContentView(rootView);
        // Back presses are ignored; close_iv and goeson_tv both dismiss the dialog.
        setCancelable(false);
        return dialog;
    }

    private void getScratchHome() {
        // The loading indicator is hidden on both success and error, so a failed request does not
        // leave it on screen.
        showLoadingDialog();
        RetrofitManager.getInstance()
                .request(RetrofitManager.getInstance().createService(ApiService.Scratch.class).scratchHome(),
                        new BaseObserver<BaseResponse<ScratchHomeBean>>() {
                            @Override
                            public void onSuccess(BaseResponse<ScratchHomeBean> response) {
                                ScratchHomeBean data = response.getData();
                                // Hidden before the null check, so a response without data still
                                // clears the indicator.
                                hideLoadingDialog();
                                if (data != null) {
                                    mMoney_tv.setText(data.getMax_quantity_stage_reward_text() + "");
                                }
                            }

                            @Override
                            public void onError(NetErrorBean error) {
                                hideLoadingDialog();
                                super.onError(error);
                            }
                        });
    }
}
