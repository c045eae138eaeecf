/*
 * Wraps the WeChat open SDK for login and webpage sharing through one shared instance. Each
 * instance registers its app id with the SDK when it is constructed. The no-argument getInstance
 * creates the instance once with WX_APP_ID, while the overload builds a new one from a bean's id
 * on every call and replaces the shared one. Login and sharing both send requests through the same
 * IWXAPI; sharing first loads a thumbnail with Glide on a background thread.
 */
package com.lanvatra.cdyl.wx;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.lanvatra.cdyl.base.BaseApplication;
import com.lanvatra.cdyl.bean.WXAppIdBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享
 */
public class WxUtils {

    /**
     * 微信开放平台的AppID (the code gives none; the registered id goes here)
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    /**
     * Thumbnail width and height, in pixels, requested from Glide.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Shared by both getInstance overloads. The no-argument one returns whatever instance was
     * stored last, even one built from a bean.
     */
    private static WxUtils sInstance;

    private final Context mContext;
    private final IWXAPI mApi;

    private WxUtils(String appId) {
        // The application context outlives any activity, so this long-lived instance does not keep
        // an activity alive.
        mContext = BaseApplication.getAppContext();
        // The third argument asks the SDK to check the app's signature.
        mApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        mApi.registerApp(appId);
    }

    public static WxUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WxUtils(WX_APP_ID);
        }
        return sInstance;
    }

    /**
     * Registers the app id of the server's third_application_setting; the scene is given again to
     * shareWebpageToWx.
     */
    public static WxUtils getInstance(WXAppIdBean bean, int shareType) {
        // Always creates and registers a new instance, even when the id is unchanged. The bean
        // must not be null.
        sInstance = new WxUtils(bean.getWx_app_id());
        return sInstance;
    }

    /**
     * 微信登录，结果由WXEntryActivity以MessageEvent(110, code)发出
     */
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for permission to read the user's basic profile.
        req.scope = "snsapi_userinfo";
        mApi.sendReq(req);
    }

    /**
     * 分享网页到微信
     *
     * @param scene 0 好友会话, 1 朋友圈
     */
    public void shareWebpageToWx(String url, String title, String describe, String imageUrl, int scene) {
        // Glide's submit().get() blocks until the image has loaded, so the work runs on a new
        // thread rather than the caller's.
        new Thread(() -> {
            WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
            msg.title = title;
            msg.description = describe;
            try {
                Bitmap thumb = Glide.with(mContext).asBitmap().load(imageUrl).submit(THUMB_SIZE, THUMB_SIZE).get();
                msg.setThumbImage(thumb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A timestamp-based transaction id identifies this request in the SDK's response.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            mApi.sendReq(req);
        }).start();
    }
}
