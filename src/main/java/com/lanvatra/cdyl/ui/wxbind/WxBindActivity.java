/*
 * Links a WeChat account to the current user. The bind button starts a WeChat login only when the
 * agreement box is ticked. The login code returns as an EventBus event of type 110 and is passed
 * to the presenter, whose result comes back through onWXBind. On success the screen sets
 * RESULT_OK, posts an event of type 118 and finishes. The EventBus subscription lasts from
 * onCreate to onDestroy, and the two other buttons open agreement pages in a web view.
 */
package com.lanvatra.cdyl.ui.wxbind;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseMvpActivity;
import com.lanvatra.cdyl.bean.MineUserInfoBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.DeviceManagerUtils;
import com.lanvatra.cdyl.util.LogUtils;
import com.lanvatra.cdyl.util.ScreenUtils;
import com.lanvatra.cdyl.util.SpUtils;
import com.lanvatra.cdyl.util.ViewUtils;
import com.lanvatra.cdyl.wx.WxUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信绑定
 */
public class WxBindActivity extends BaseMvpActivity<WxBindPresenter, WxBindModel>
        implements WxBindContract.IView {

    /**
     * Its checked state gates the bind request in requestWXBind.
     */
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;

    @Override
    public boolean isTranslucentStatusBar() {
        // Translucent status bar and light status-bar mode are both tied to the same
        // DeviceManagerUtils.isSDKVersion23AndAbove check.
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public boolean isStatusBarLightMode() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pairs with unregister in onDestroy; without it the event bus would keep delivering
        // to, and referencing, a destroyed activity.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    // ===============EventBus相关 start=====================

    // Type 110 carries the WeChat login code as its message
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.d("EventBus", event.toString());
        // Other event types and non-String payloads are ignored, so a type-110 event whose message
        // is a String code is the only thing that leads to wxBind.
        if (event.getType() == 110 && event.getMsg() != null && event.getMsg() instanceof String) {
            wxBind((String) event.getMsg());
        }
    }

    // ===============EventBus相关 end=====================


    @Override
    public void initView() {
        super.initView();
        setActionBarTitle("微信绑定");
        // Sizes the placeholder view to the status bar height so content starts below a
        // translucent status bar.
        ViewUtils.setHeight(findViewById(R.id.view_status_bar), ScreenUtils.getStatusBarHeight(this));
    }

    @OnClick({R.id.btn_wx_bind, R.id.btn_user_agreement, R.id.btn_privacy_policy})
    public void onViewClicked(View view) {
        // Only the three ids bound by the view binding are handled; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_privacy_policy:
                ActivityManagers.startCommonWeb(mContext, "http://api.example:443/webview/privacy_agreement.html");
                break;
            case R.id.btn_user_agreement:
                ActivityManagers.startCommonWeb(mContext, "http://api.example:443/webview/user_agreement.html");
                break;
            case R.id.btn_wx_bind:
                requestWXBind();
                break;
        }
    }

    private void requestWXBind() {
        // With the box unticked, no login starts and only a prompt is shown.
        if (mCbAgreement.isChecked()) {
            WxUtils.getInstance().login();
        } else {
            showToast("请同意协议");
        }
    }

    private void wxBind(String code) {
        // Without a presenter the code is dropped before the loading dialog appears.
        if (mPresenter == null) {
            return;
        }
        // The dialog is shown before the request, and onWXBind hides it on both outcomes.
        showLoadingDialog();
        mPresenter.wxBind(code);
    }

    @Override
    public void onWXBind(boolean succeed) {
        hideLoadingDialog();
        // On failure the dialog is hidden but the screen stays open, so the user can try again.
        if (succeed) {
            showToast("微信绑定成功");
            setResult(RESULT_OK);
            // Type 118 tells other EventBus subscribers that the binding succeeded.
            EventBusUtils.post(new MessageEvent(118));
            finish();
        }
    }

    private void getUserInfo() {
        // Success is reported only when the response carries user data; a network error reports
        // failure with null.
        BaseObserver<BaseResponse<MineUserInfoBean>> observer = new BaseObserver<BaseResponse<MineUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<MineUserInfoBean> response) {
                MineUserInfoBean userInfoBean = response.getData();
                onGetUserInfo(userInfoBean != null, userInfoBean);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                onGetUserInfo(false, null);
            }
        };
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Mine.class).userInfo(), observer);
    }

    public void onGetUserInfo(boolean succeed, MineUserInfoBean userInfoBean) {
        if (succeed) {
            // This is reached only with non-null data, because succeed is false whenever
            // userInfoBean is null; the id is stored under the key "uid".
            SpUtils.saveString(mContext, "uid", userInfoBean.mId);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_wx_bind;
    }
}
