/*
 * Loads a template-rendered banner through the ad SDK, keeps the latest rendered view, and places
 * it into a caller-supplied container on demand. The path runs loadBannerAd, the SDK load
 * callback, setupDislike to attach listeners, render, then onRenderSuccess to store the view.
 * showBanner calls renderToContainer, which either attaches the stored view and starts loading the
 * next one, or marks a pending show and loads so that the render callback finishes the show. The
 * state field links these steps: 2 means a show is waiting for a render, 1 means shown, and 3
 * means hidden or no container. setContainer must be called before showBanner can succeed.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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
 * 模板渲染 Banner
 */
public class ExpressBannerAd {

    /**
     * Built once and reused on later loads; it is rebuilt only when the code id passed in differs
     * from the stored one.
     */
    private AdSlot adSlot;

    private Activity activity;
    private String gameId;
    private String codeId;
    private String gameTag;

    private ViewGroup container;
    /**
     * Starts at 3, so a render that finishes before any show request does not attach itself to the
     * container.
     */
    private int state = 3;
    /**
     * Latest rendered view. renderToContainer reloads right after attaching it, so the next
     * successful render replaces this reference.
     */
    private View expressView;
    private TTAdNative adNative;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public ExpressBannerAd(Activity activity) {
        this.activity = activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Repeats the last request with the stored ids; it is used after each show and when a show
     * finds no view yet.
     */
    private void reloadAd() {
        loadBannerAd(codeId, gameId, gameTag);
    }

    public void loadBannerAd(String codeId, String gameId, String gameTag) {
        if (TextUtils.isEmpty(codeId)) {
            GameLog.d("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
            return;
        }
        // 广告位
        GameLog.d("gamesdk_ExpressBanner", "loadBannerAd ADId:" + codeId);
        // 广告宽高配置
        int expresswidth = 320;
        // Height 0 and width 320 go to the SDK when no banner config exists.
        int expressheight = 0;
        if (AdIdConfig.getBannerConfig() != null) {
            expressheight = AdIdConfig.getBannerConfig().getExpress_height();
            expresswidth = AdIdConfig.getBannerConfig().getExpress_width();
        }
        // The null check short-circuits, so this.codeId is read only once a slot, and so a stored
        // id, exists.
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
        this.gameId = gameId;
        this.gameTag = gameTag;

        // The loader is created lazily and kept. If creation fails, the error is reported and this
        // load is dropped, and a later call tries creation again.
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                Log.e("TAG", "context", e);
                ErrorReporter.report("createAdNative-模板banner", 0, e.getMessage());
            }
            if (adNative == null) {
                return;
            }
        }
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // 广告载入失败
                GameLog.d("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - " +
                        "code: " + code + " message: " + message);
                // State is not changed here, so a show that was pending stays pending until a
                // later load renders.
                reportAction((byte) 21);
                ErrorReporter.report("onError-模板banner", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // 广告开始渲染
                if (!ads.isEmpty()) {
                    GameLog.d("gamesdk_ExpressBanner", "load success express : " + ads.size());
                    // Listeners are attached before render() so the render callbacks reach
                    // onRenderSuccess.
                    setupDislike(ads);
                    // Only the first ad is rendered and then removed from the list; any further
                    // ads are left unrendered.
                    ads.get(0).render();
                    // 每次只展示一个buf
                    ads.remove(0);
                }
            }
        });
    }

    private void setupDislike(List<TTNativeExpressAd> ads){
        if(ads == null || ads.isEmpty()){
            return;
        }
        // The listener is created once and shared by every loaded ad.
        if (interactionListener == null){
            createInteractionListener();
        }

        // 给模版加关闭功能
        TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                GameLog.d("gamesdk_ExpressBanner","express dislike:" + value);
                // Choosing a dislike option empties the container; state and expressView keep
                // their values.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {}

            @Override
            public void onRefuse() {
            }
        };
        if (ads.size() > 0) {
            ads.get(0).setExpressInteractionListener(interactionListener);
            ads.get(0).setDislikeCallback(activity, dislikeInteractionCallback);
        }
    }

    private void createInteractionListener(){
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks and shows go both to the ad-action report and to GameAdUtils with 7 and
                // the matching action number.
                reportAction((byte) 2);
                GameAdUtils.onAdAction(gameTag, 7, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportAction((byte) 1);
                GameAdUtils.onAdAction(gameTag, 7, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportAction((byte) 40);
                GameLog.d("gamesdk_ExpressBanner","express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Every successful render overwrites the stored view. The view goes into the
                // container at once only when a show is pending. For example, showBanner before
                // the first render sets state 2, and this callback then completes the show.
                expressView = view;
                if (state == 2) {
                    renderToContainer();
                }
            }
        };
    }

    /**
     * Hides without removing the view, so a later showBanner can attach the stored view again.
     */
    public void hide() {
        //隐藏banner
        if (container != null) {
            container.setVisibility(View.GONE);
            state = 3;
        }
    }

    public boolean showBanner() {
        if (container == null){
            return false;
        }
        return renderToContainer();
    }

    /**
     * Returns true only when a stored view was attached. With no view it records a pending show,
     * starts a load and returns false; the later render success calls back into this method.
     */
    private boolean renderToContainer(){
        if (container == null){
            state = 3;
            return false;
        }
        if (expressView == null){
            state =2;
            reloadAd();
            return false;
        }else {
            try {
                state = 1;
                // Existing children are removed so the container holds only this banner. The
                // reload that follows fetches the next banner in the background.
                container.removeAllViews();
                container.addView(expressView);
                container.setVisibility(View.VISIBLE);
                reloadAd();
            }catch (Exception e){
                Log.e("TAG", "context", e);
                return false;
            }

        }
        return true;
    }

    /**
     * Releases the activity, listener and loader; container, expressView and adSlot stay
     * referenced.
     */
    public void destroy(){
        activity = null;
        interactionListener = null;
        adNative = null;
    }

    /**
     * Reports with gameId in both id slots and codeId as the ad position; actionCode is the event
     * number each caller passes.
     */
    private void reportAction(byte actionCode){
        new gamemoneysdk_sdk_ad_action().doReportEx(gameId,
                codeId, "", actionCode,
                "模板banner",
                gameId, "模板banner", "穿山甲");
    }
}
