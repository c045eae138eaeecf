/*
 * A bottom-sheet dialog that turns a tap on one of two share buttons into a WeChat web-page share
 * of an invite. The id given to newInstance travels in the fragment arguments and is read back in
 * onCreateDialog. A tap dismisses the dialog, and then two requests run in order: invite(mId)
 * fetches the share content into mInviteBean, and only on success is the app-id setting fetched,
 * after which onGetWxAppId shares. mInviteType carries the chosen target between these callbacks,
 * and a loading dialog covers the chain.
 */
package com.lanvatra.cdyl.ui.commonweb;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.InviteBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.WXAppIdBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.wx.WxUtils;

public class InviteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Chosen share target, 2 for moments or 3 for friends; it is set in invite and read by both
     * later callbacks.
     */
    private int mInviteType;
    /**
     * Invite content from the first request, kept until the share step reads it; it stays null if
     * that request never succeeds.
     */
    private InviteBean mInviteBean;
    private String mId;

    public static InviteDialogFragment newInstance(String id){
        InviteDialogFragment dialogFragment = new InviteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public static void actionShow(FragmentManager fm, String id){
        InviteDialogFragment dialogFragment = InviteDialogFragment.newInstance(id);
        dialogFragment.show(fm, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.dialog_fragment_invite, null);
        inflate.findViewById(R.id.tv_invite_wx_friends).setOnClickListener(this);
        inflate.findViewById(R.id.tv_invite_wx_moments).setOnClickListener(this);
        inflate.findViewById(R.id.tv_invite_cancel).setOnClickListener(this);


        // Arguments are absent if the fragment was built without newInstance; mId then stays null
        // and invite passes null on.
        if (getArguments()!=null){
            mId = getArguments().getString("id");
        }

        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style_bottom);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // The layout params pin the dialog to the bottom edge, at full screen width and as tall as
        // its content.
        if (dialog.getWindow() != null) {
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }


    @Override
    public void onClick(View view) {
        // Dismissing before the switch means the cancel button and both share buttons all close
        // the dialog; only the share buttons start a request.
        dismiss();
        switch (view.getId()){
            case R.id.tv_invite_wx_friends://微信好友
                invite(3);
                break;
            case R.id.tv_invite_wx_moments://微信朋友圈
                invite(2);
                break;
            default:
                break;
        }

    }


    /**
     * mInviteType must be set before the request, because both later callbacks branch on it.
     */
    private void invite(int shareType){
        mInviteType = shareType;
        showLoadingDialog();
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Invite.class).invite(mId), new BaseObserver<BaseResponse<InviteBean>>() {
            @Override
            public void onSuccess(BaseResponse<InviteBean> bean) {
                InviteBean data = bean.getData();
                InviteDialogFragment.this.onInvite(data != null , data);

            }

            @Override
            public void onError(NetErrorBean errBean) {
                super.onError(errBean);
                InviteDialogFragment.this.onInvite(false, null);
            }
        });
    }

    /**
     * Failure ends the chain here and hides the loading dialog; on success the dialog stays up
     * until onGetWxAppId hides it.
     */
    public void onInvite(boolean success, InviteBean bean){
        if (success){
            mInviteBean = bean;
            switch (mInviteType){
                case 2:    //朋友圈
                case 3:    //好友
                    getWxAppId();
                    break;
                default:
                    break;
            }
        }else {
            hideLoadingDialog();
        }
    }

    /**
     * Asks the Invite API for the setting stored under "third_application_setting" and routes the
     * result to onGetWxAppId.
     */
    private void getWxAppId(){
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Invite.class).wxAppId("third_application_setting"), new BaseObserver<BaseResponse<WXAppIdBean>>() {
            @Override
            public void onSuccess(BaseResponse<WXAppIdBean> bean) {
                WXAppIdBean data = bean.getData();
                InviteDialogFragment.this.onGetWxAppId(data!=null, data);
            }

            @Override
            public void onError(NetErrorBean errBean) {
                super.onError(errBean);
                InviteDialogFragment.this.onGetWxAppId(false, null);
            }
        });
    }

    /**
     * The loading dialog is hidden first, so it closes on both outcomes, and a failed lookup
     * shares nothing. The invite type maps to a different WxUtils share code: 2 becomes 1 without
     * the app-id bean, and 3 becomes 0 with it.
     */
    public void onGetWxAppId(boolean success, WXAppIdBean bean){
        hideLoadingDialog();

        if (success){
            switch (mInviteType){
                case 2:    //朋友圈
                    shareWebpageToWx(null, 1);
                    break;
                case 3:    //好友
                    shareWebpageToWx(bean, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分享到微信
     */
    private void shareWebpageToWx(WXAppIdBean bean, int shareType){
        if (mInviteBean != null){
            String url = mInviteBean.getUrl();
            String title = mInviteBean.getTitle();
            String describe = mInviteBean.getDescribe();
            String image = mInviteBean.getShare_img();

            // Moments uses the no-argument WxUtils instance, while friends builds one from the
            // fetched bean and share code; both then share the same four invite fields.
            WxUtils wxUtils;
            if (bean == null){
                //分享到朋友圈
                wxUtils =  WxUtils.getInstance();
            }else {
                //分享到会话
                wxUtils =  WxUtils.getInstance(bean, shareType);
            }
            wxUtils.shareWebpageToWx(url,title, describe, image, shareType);
        }
    }
}
