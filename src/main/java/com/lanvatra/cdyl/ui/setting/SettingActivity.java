/*
 * Settings screen. On SDK 23 and above it asks for a light, translucent status bar, and it titles
 * itself in `initView`. One click handler routes three views: the FAQ row opens a web page, the
 * about button opens the about screen, and the WeChat-bind button queries the withdraw way for
 * `"wechat"`. The answer reaches `onWay`, which toasts if WeChat is already bound and otherwise
 * opens `WxBindActivity`. The loading dialog shown before that request is hidden in `onWay` on
 * both the success and the error path.
 */
package com.lanvatra.cdyl.ui.setting;

import android.view.View;

import butterknife.OnClick;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseMvpActivity;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.WithdrawWayBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.ui.wxbind.WxBindActivity;
import com.lanvatra.cdyl.util.ActivityManagers;
import com.lanvatra.cdyl.util.ActivityUtils;
import com.lanvatra.cdyl.util.DeviceManagerUtils;

/**
 * 设置中心
 */
public class SettingActivity extends BaseMvpActivity {

    @Override
    public boolean isStatusBarLightMode() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return DeviceManagerUtils.isSDKVersion23AndAbove();
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarTitle("设置中心");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }


    /**
     * The generated binding class calls this through debouncing listeners for exactly these three
     * ids.
     */
    @OnClick({R.id.rl_faq, R.id.btn_about, R.id.btn_wx_bind})
    public void ViewClick(View view) {
        switch (view.getId()) {

            case R.id.rl_faq:

                ActivityManagers.startCommonWeb(mContext, "http://api.example:443//webview/commonproblem.html");
                break;

            case R.id.btn_about:

                ActivityManagers.startAbout(mContext);

                break;

            // Case order does not matter in a switch, so the wx-bind case after `default` is still
            // matched by its id.
            default:
                break;

            case R.id.btn_wx_bind:


                reqWxBind();

                break;
        }

    }

    private void reqWxBind() {
        // Shown here and hidden only in `onWay`, which both observer callbacks reach.
        showLoadingDialog();
        RetrofitManager.getInstance().request(RetrofitManager.getInstance()
                .createService(ApiService.Withdraw.class).withdrawWay("wechat"), new BaseObserver<BaseResponse<WithdrawWayBean>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawWayBean> response) {
                WithdrawWayBean data = response.getData();
                onWay(data != null, data);
            }

            @Override
            public void onError(NetErrorBean netErrorBean) {
                super.onError(netErrorBean);
                onWay(false, null);
            }
        });
    }

    /**
     * The outcome rests on `bean` alone. A null bean, whether from an error or from empty data,
     * just closes the loading dialog with no message. The dialog is hidden before the null check
     * so it never stays up.
     */
    public void onWay(boolean isSuccess, WithdrawWayBean bean) {
        hideLoadingDialog();
        if (bean == null) {
            return;
        }
        if (bean.isIs_bind_wechat()) {
            showToast("微信已绑定");
        } else {
            ActivityUtils.startActivity(mContext, WxBindActivity.class);
        }
    }
}
