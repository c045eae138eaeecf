/*
 * Loads a template-rendered interstitial through the ad SDK and shows it over the held activity.
 * loadInteractionAd requests one ad, and the load callback stores it in expressAd, binds the
 * shared listener and renders it. showInteractionAd either shows the stored ad and at once starts
 * loading the next one, or, when nothing is stored, sets state 2 and loads so that onRenderSuccess
 * completes the show. state is written only by showAd and read only by the render callback.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.List;

/**
 *  模板渲染 插屏 模板
 */
public class ExpressInteractionAd {

    /**
     * Reused across loads and rebuilt only when the code id changes.
     */
    private AdSlot adSlot;

    /**
     * Most recently loaded ad. Each successful load replaces it, and it is destroyed only in
     * destroy().
     */
    private TTNativeExpressAd expressAd;

    private Activity activity;
    private String gameTag;
    private String gameId;
    private String codeId;

    private int state = 3;
    private TTAdNative adNative;
    private TTNativeExpressAd.AdInteractionListener interactionListener;

    public ExpressInteractionAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Arguments follow loadInteractionAd's order: codeId, gameTag, gameId.
     */
    private void reloadAd() {
        loadInteractionAd(codeId, gameTag, gameId);
    }

    public void loadInteractionAd(String codeId, String gameTag, String gameId) {
        if (TextUtils.isEmpty(codeId)) {
            GameLog.d("gamesdk_ExpressInterac", "loadInteraction codeId is empty");
            return;
        }
        // 广告位
        GameLog.d("gamesdk_ExpressInterac", "loadInteraction ADId:" + codeId);
        // 广告宽高配置
        float expresswidth = 320;
        // Height 0 and width 320 go to the SDK when no interstitial config exists.
        float expressheight = 0;
        if (AdIdConfig.getInteractionConfig() != null) {
            expressheight = AdIdConfig.getInteractionConfig().getExpress_height();
            expresswidth = AdIdConfig.getInteractionConfig().getExpress_width();
        }
        // Short-circuits on a null slot, so this.codeId is compared only after a first load stored
        // it.
        if (adSlot == null || !this.codeId.equals(codeId)) {
            adSlot = new AdSlot.Builder().setCodeId(codeId)
                    // 请求广告的视图大小
                    .setExpressViewAcceptedSize(expresswidth, expressheight)
                    // 请求网络图片大小
                    .setImageAcceptedSize(640, 320)
                    // 是否支持 DeepLink 下载类广告
                    .setSupportDeepLink(true)
                    // 加载一个广告
                    .setAdCount(1)
                    .build();
        }

        this.codeId = codeId;
        this.gameTag = gameTag;
        this.gameId = gameId;

        // Created lazily and kept. A failure reports the error and drops this load, and a later
        // call retries creation.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e("gamesdk_ExpressInterac", "loadInteraction ", e);
                ErrorReporter.report("createAdNative-模板插屏", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                GameLog.d("gamesdk_ExpressInterac", "loadInteraction  onError - " +
                        "code: " + code + " message: " + message);
                // State is left unchanged, so a pending show waits for a later successful load.
                reportAction((byte) 21);
                ErrorReporter.report("onError-模板插屏", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // 广告开始渲染
                if (!ads.isEmpty()) {
                    GameLog.d("gamesdk_ExpressInterac", "loadInteraction load success express : " + ads.size());
                    // Only the first ad is kept. The listener is bound before render so render
                    // success or failure reaches it.
                    expressAd = ads.get(0);
                    bindInteractionListener(expressAd);
                    expressAd.render();
                }
                // The list is emptied whether or not an ad was taken from it.
                ads.clear();
            }
        });
    }

    private void bindInteractionListener(TTNativeExpressAd expressAd){
        if (expressAd == null){
            return;
        }
        // Created once and shared by every ad this object loads.
        if (interactionListener == null){
            createInteractionListener();
        }
        expressAd.setExpressInteractionListener(interactionListener);
    }

    private void createInteractionListener() {
        interactionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                GameLog.d("gamesdk_ExpressInterac", "onAdDismiss");
                // Dismiss, click and show go to GameAdUtils with 8 and the action numbers 3, 2 and
                // 1; only click and show are also sent to the ad-action report.
                GameAdUtils.onAdAction(gameId, 8, 3);
            }

            @Override
            public void onAdClicked(View view, int type) {
                reportAction((byte) 2);
                GameAdUtils.onAdAction(gameId, 8, 2);

            }

            @Override
            public void onAdShow(View view, int type) {
                reportAction((byte) 1);
                GameAdUtils.onAdAction(gameId, 8, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportAction((byte) 40);
                GameLog.d("gamesdk_ExpressInterac", "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A render that finishes while a show is pending shows the ad at once; otherwise
                // the ad waits for showInteractionAd.
                if (state == 2){
                    showAd(activity);
                }
            }
        };
    }

    public boolean showInteractionAd() {
        return showAd(activity);
    }

    /**
     * Returns false and starts a load when no ad is stored. When one is stored, it is shown and a
     * reload begins at once. Because state is then 1, the next render does not show itself, but
     * its load still replaces expressAd for the next call.
     */
    private boolean showAd(Activity context) {
        GameLog.d("gamesdk_ExpressInterac", "bindAd");
        if (expressAd == null){
            state = 2;
            reloadAd();
            return false;
        }else {
            try {
                state = 1;
                expressAd.showInteractionExpressAd(context);
                reloadAd();
            }catch (Exception e){
                Log.e("gamesdk_ExpressInterac", "context", e);
                return false;
            }
        }
        return true;
    }

    /**
     * The SDK ad is destroyed and cleared, and the listener and loader references are dropped.
     */
    public void destroy(){
        activity = null;
        interactionListener = null;
        adNative = null;
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * gameTag fills both id slots of the report and codeId the ad position.
     */
    private void reportAction(byte actionCode){
        new gamemoneysdk_sdk_ad_action().doReportEx(gameTag,
                codeId, "", actionCode,
                "模板插屏",
                gameTag, "模板插屏", "穿山甲");
    }
}
