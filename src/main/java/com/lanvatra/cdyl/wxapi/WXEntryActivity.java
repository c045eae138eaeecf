/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether at creation or when the activity is
 * reused, is passed to the SDK, which then calls onReq or onResp here. A successful auth response
 * posts its code as a MessageEvent with id 110. Every request or response then closes the
 * activity.
 */
package com.lanvatra.cdyl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvatra.cdyl.eventbus.EventBusUtils;
import com.lanvatra.cdyl.eventbus.MessageEvent;
import com.lanvatra.cdyl.wx.WxUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调，登录成功后把code通过MessageEvent(110)发给WxBindActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the fixed WX_APP_ID, not an id registered through the WxUtils bean overload.
        mApi = WXAPIFactory.createWXAPI(this, WxUtils.WX_APP_ID);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just delivered.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful login response posts an event. Share responses and failed or cancelled
        // logins just finish.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusUtils.post(new MessageEvent(110, ((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
