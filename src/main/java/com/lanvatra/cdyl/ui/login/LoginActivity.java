/*
 * Runs WeChat login: the button starts WxUtils login, the resulting auth code comes back as a type
 * 110 MessageEvent on the EventBus, and wxLogin sends it to the login API. The activity stays
 * subscribed from onCreate to onDestroy; a success opens MainActivity and finishes this screen,
 * while an error hides the loading dialog after the base observer's own handling.
 */
package com.lanvatra.cdyl.ui.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseActivity;
import com.lanvatra.cdyl.bean.LoginBean;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;
import com.lanvatra.cdyl.ui.main.MainActivity;
import com.lanvatra.cdyl.wx.WxUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信登录。token由TokenInterceptor从响应头保存
 */
public class LoginActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the whole life
        // of the activity.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    // Type 110 carries the WeChat login code as its message
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The instanceof check also rejects a null message.
        if (event.getType() == 110 && event.getMsg() instanceof String) {
            wxLogin((String) event.getMsg());
        }
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarTitle("登录");
        findViewById(R.id.btn_wx_login).setOnClickListener(v -> WxUtils.getInstance().login());
    }

    private void wxLogin(String code) {
        // Shown here and hidden in both the success and the error callback.
        showLoadingDialog();
        RetrofitManager.getInstance().request(RetrofitManager.getInstance().createService(ApiService.Login.class).wxLogin(code, "", "1"),
                new BaseObserver<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> response) {
                        hideLoadingDialog();
                        startActivity(MainActivity.class);
                        // Finishing removes the login screen so back does not return to it.
                        finish();
                    }

                    @Override
                    public void onError(NetErrorBean netErrorBean) {
                        super.onError(netErrorBean);
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }
}
