/*
 * Fetches one feed ad through TTAdSdk and draws its title, description and logo into a caller's
 * container by hand. loadAd stores the first ad returned in feedAd. showAd uses that ad, registers
 * click and show callbacks that report through gamemoneysdk_sdk_ad_action and GameAdUtils, then
 * clears feedAd and starts the next load, so each ad is shown once and the next one is fetched in
 * advance. If no ad has arrived yet, showAd hides the container and starts a load instead, so a
 * caller that wants an ad on its first showAd must call loadAd earlier. dismissAd removes the view
 * that showAd added.
 */
package com.cmcm.cmgame.ad2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.Collections;
import java.util.List;

/**
 * 游戏退出信息流的自渲染版本: 广告的标题、描述和标识画进容器
 */
public class NativeFeedAd {
    /**
     * Ad slot id, used both for the load request and as the slot field of every action report.
     */
    private final String codeId;
    /**
     * The loaded ad that has not yet been shown; null until onFeedAdLoad delivers one, and null
     * again right after showAd uses it.
     */
    private TTFeedAd feedAd;
    private ViewGroup container;
    /**
     * The inflated ad view currently inside container; dismissAd acts only while this is non-null,
     * and clears it together with container.
     */
    private View adView;

    public NativeFeedAd(String codeId) {
        this.codeId = codeId;
    }

    public void loadAd() {
        // Asks for a single ad with an accepted image size of 600x150; the result arrives
        // asynchronously through the listener below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(600, 150)
                .build();
        TTAdSdk.getAdManager().createAdNative(ActivityHolder.getAppContext()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                GameLog.d("gamesdk_ttNativeFeedAd", "loadAd onError code: " + code + " message: " + message);
                // Load failure is reported as action 21 with an empty tab id, and also sent to
                // ErrorReporter with the SDK's code and message.
                reportAction((byte) 21, "");
                ErrorReporter.report("onError-游戏退出信息流", code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list leaves feedAd unchanged; any ads after the first are
                // ignored.
                if (ads != null && !ads.isEmpty()) {
                    feedAd = ads.get(0);
                }
            }
        });
    }

    /**
     * 没有加载好的广告时隐藏容器、开始加载并返回 false
     */
    public boolean showAd(ViewGroup container, final String tabId, final String gameId) {
        // The container is stored before the check, so it is recorded even when no ad is ready and
        // the method returns false.
        this.container = container;
        if (feedAd == null) {
            container.setVisibility(View.GONE);
            loadAd();
            return false;
        }
        // Inflated with attachToRoot false so the view is added explicitly below, after the old
        // children are removed.
        adView = LayoutInflater.from(container.getContext()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, container, false);
        ((TextView) adView.findViewById(R.id.cmgame_sdk_ad_title)).setText(feedAd.getTitle());
        ((TextView) adView.findViewById(R.id.cmgame_sdk_ad_desc)).setText(feedAd.getDescription());
        ((ImageView) adView.findViewById(R.id.cmgame_sdk_ad_logo)).setImageBitmap(feedAd.getAdLogo());
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        // The whole ad view is passed as both click views and creative views, so a tap anywhere on
        // it reaches the listener.
        List<View> clickViews = Collections.singletonList(adView);
        feedAd.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                reportAction((byte) 2, tabId);
                GameAdUtils.onAdAction(gameId, 14, 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Creative clicks are reported exactly like ordinary clicks: action 2 and
                // GameAdUtils code 14 with 2.
                onAdClicked(view, ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                reportAction((byte) 1, tabId);
                GameAdUtils.onAdAction(gameId, 14, 1);
            }
        });
        // The ad is consumed here so it is never registered twice; the next showAd shows the newly
        // loaded ad, or hides the container if that load has not finished.
        feedAd = null;
        loadAd();
        return true;
    }

    public void dismissAd() {
        if (adView != null) {
            container.removeView(adView);
            container.setVisibility(View.GONE);
            adView = null;
            container = null;
        }
    }

    /**
     * Every report carries the slot id plus fixed page, ad type and source strings; only the
     * action and tabId vary.
     */
    private void reportAction(byte action, String tabId) {
        new gamemoneysdk_sdk_ad_action().doReportEx("", codeId, "", action,
                "游戏退出信息流", tabId, "信息流", "穿山甲");
    }
}
