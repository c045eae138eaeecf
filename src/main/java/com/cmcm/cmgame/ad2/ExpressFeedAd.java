/*
 * Loads and shows one Pangle native express (template) feed ad in a caller-supplied container.
 * loadAdAndShow lazily builds the ad slot and ad client and then fills the expressAds queue with
 * the result. showAd takes the head of that queue, attaches a wrapper view to the container, wires
 * the dislike and interaction callbacks and starts rendering. A successful render puts the
 * rendered view into the wrapper and starts loading the next ad. dismissAd detaches the wrapper
 * and drops the view references, so the next showAd inflates a new one. Load errors, shows and
 * clicks are reported through reportAction.
 */
package com.cmcm.cmgame.ad2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd {
    private String codeId;
    private String tabId;
    private String gameId;

    private AdSlot adSlot;
    private TTAdNative adNative;
    private View adView;
    private FrameLayout adContainer;

    /**
     * A queue of loaded ads. Each load replaces its contents, and showAd consumes index 0.
     */
    private List<TTNativeExpressAd> expressAds = new ArrayList<>();
    /**
     * Together with tabId and gameId, this is remembered by showAd so that a load with
     * showAfterLoad can show again in the same place.
     */
    private ViewGroup container;

    public ExpressFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void loadAd() {
        this.loadAdAndShow(false);
    }

    public void loadAdAndShow(final boolean showAfterLoad) {
        GameLog.d("gamesdk_ttExpressFeedAd", "loadAd mCodeId:" + codeId);
        // The slot is built once and reused by every later load. The width is the screen width in
        // dp times 0.82 minus 5, so 360dp gives 290.2. It falls back to 290 when the result is not
        // positive. When a feed config exists, both the width and the height come from that config
        // instead.
        if (adSlot == null) {
            float maxWidth = DensityUtil.getWidthInDp(ActivityHolder.getAppContext()) * 0.82f - 5;
            if (maxWidth <= 0) {
                maxWidth = 290;
            }
            float maxHeight = 235;

            if (AdIdConfig.getFeedAdConfig() != null) {
                maxWidth = AdIdConfig.getFeedAdConfig().getExpress_width();
                maxHeight = AdIdConfig.getFeedAdConfig().getExpress_height();
            }

            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(maxWidth, maxHeight) // 期望模板广告view的size,单位dp
                    .setImageAcceptedSize(600, 150)
                    .build();

        }
        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(ActivityHolder.getAppContext());
            } catch (Exception e) {
                Log.e("gamesdk_ttExpressFeedAd", "context", e);
                ErrorReporter.report("createAdNative-\u6e38\u620f\u9000\u51fa\u6a21\u677f\u4fe1\u606f\u6d41", 0, e.getMessage());
            }
            // If the client could not be created, the call gives up. The next call tries to create
            // it again.
            if (adNative == null) {
                return;
            }
        }
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                GameLog.d("gamesdk_ttExpressFeedAd", "loadAd onError code: " + code + " message: " + message);
                reportAction((byte) 21);
                ErrorReporter.report("onError-\u6e38\u620f\u9000\u51fa\u6a21\u677f\u4fe1\u606f\u6d41", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves the existing queue untouched.
                if (ads.isEmpty()) {
                    return;
                }

                for (TTNativeExpressAd ad : ads) {
                    GameLog.d("gamesdk_ttExpressFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " type:" + ad.getInteractionType());
                }

                expressAds.clear();
                expressAds.addAll(ads);
                // The ad is shown with whatever container, tabId and gameId the last showAd call
                // stored.
                if (showAfterLoad) {
                    showAd(container, tabId, gameId);
                }
            }
        });
    }

    public boolean showAd(ViewGroup container, String tabId, String gameId) {
        this.container = container;
        this.tabId = tabId;
        this.gameId = gameId;

        // 请求失败或没有
        if (expressAds.isEmpty()) {
            GameLog.i("gamesdk_ttExpressFeedAd", "showAd error ad is empty and mCodeId: " + codeId);
            this.container.setVisibility(View.GONE);
            loadAd();
            return false;
        }

        // The wrapper is inflated once, with the container's context, and then kept until
        // dismissAd.
        if (adView == null) {
            createAdView();
        }
        // 模板加载中，需要确认广告容器是否移除过期的，同时需要确保广告位显示
        // 拿广告就去展示广告
        try {
            TTNativeExpressAd ad = expressAds.get(0);
            // The ad leaves the queue before rendering. If a later step throws, that ad is lost.
            expressAds.remove(0);

            adView.setVisibility(View.VISIBLE);
            // Removing before adding stops the same wrapper from being added to this container
            // twice.
            this.container.removeView(adView);
            this.container.addView(adView);
            this.container.setVisibility(View.VISIBLE);

            // Picking any dislike reason empties and hides the container.
            DislikeDialog dislikeDialog = new DislikeDialog(this.container.getContext(), ad.getFilterWords());
            dislikeDialog.setDislikeListener(new DislikeDialog.DislikeListener() {
                @Override
                public void onWordSelected(FilterWord word) {
                    if (ExpressFeedAd.this.container != null) {
                        ExpressFeedAd.this.container.removeAllViews();
                        ExpressFeedAd.this.container.setVisibility(View.GONE);
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    GameLog.d("gamesdk_ttExpressFeedAd", "onAdClicked and mCodeId: " + codeId);
                    reportAction((byte) 2);
                    GameAdUtils.onAdAction(ExpressFeedAd.this.gameId, 14, 2);
                }

                @Override
                public void onAdShow(View view, int type) {
                    GameLog.d("gamesdk_ttExpressFeedAd", "onAdShow and mCodeId: " + codeId);
                    reportAction((byte) 1);
                    GameAdUtils.onAdAction(ExpressFeedAd.this.gameId, 14, 1);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(final View view, float width, float height) {
                    GameLog.d("gamesdk_ttExpressFeedAd", "onRenderSuccess and mCodeId: " + codeId);
                    //返回view的宽高 单位 dp
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                        loadAd();
                    }
                }
            });
            ad.render();

            GameLog.d("gamesdk_ttExpressFeedAd", "showAd and type: " + ad.getInteractionType() + " mCodeId: " + codeId);

            return true;
        } catch (Exception e) {
            Log.e("gamesdk_ttExpressFeedAd", "context", e);
            this.container.setVisibility(View.GONE);
            GameLog.e("gamesdk_ttExpressFeedAd", "showAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
    }

    /**
     * Needs container to be set, so it only works after showAd has stored one. The wrapper's
     * bottom divider is hidden.
     */
    private void createAdView() {
        adView = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        adView.findViewById(R.id.cmgame_sdk_ad_bottom_line).setVisibility(View.GONE);
        adContainer = adView.findViewById(R.id.cmgame_sdk_ad_container);
    }

    /**
     * Does nothing until a wrapper exists. Afterwards container is null, so a later showAd must
     * supply a new one.
     */
    public void dismissAd() {
        if (adView != null) {
            GameLog.d("gamesdk_ttExpressFeedAd", "dismissAd");
            adView.setVisibility(View.GONE);

            container.setVisibility(View.GONE);
            container.removeView(adView);

            adContainer.removeAllViews();
            adContainer = null;
            container = null;
            adView = null;
        }
    }

    /**
     * Sends the action code (1 for show, 2 for click, 21 for load error) with codeId, the last
     * tabId and fixed label strings.
     */
    private void reportAction(byte actionType) {
        new gamemoneysdk_sdk_ad_action().doReportEx(
                "",
                codeId,
                "",
                actionType,
                "\u6e38\u620f\u9000\u51fa\u6a21\u677f\u4fe1\u606f\u6d41",
                tabId,
                "\u6a21\u677f\u4fe1\u606f\u6d41",
                "\u7a7f\u5c71\u7532"
        );
    }
}
