/*
 * Loads one self-rendered interstitial from the TTAdSdk feed API and shows it in a container given
 * at construction. loadAd stores the slot and game details and requests a single ad, which the
 * listener keeps, and isAdReady tells whether one is waiting. showAd draws it, makes a tap on the
 * container hide it, registers it for tracking, then drops it and requests the next one. After
 * destroy the container is null, so load and show do nothing.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.text.TextUtils;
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

import java.util.Collections;
import java.util.List;

/**
 * 原生(自渲染)插屏: 广告画进插屏容器, 点击广告以外的区域关闭
 */
public class TtNativeInteractionAd {
    private ViewGroup container;
    private TTFeedAd feedAd;
    private String codeId;
    private String gameName;
    private String gameId;

    public TtNativeInteractionAd(ViewGroup container) {
        this.container = container;
    }

    /**
     * The ids are stored before the early return, so a later showAd can retry the load with them.
     */
    public void loadAd(String codeId, String gameName, String gameId) {
        this.codeId = codeId;
        this.gameName = gameName;
        this.gameId = gameId;
        // An empty code id or a missing container skips the request, and no error is reported.
        if (TextUtils.isEmpty(codeId) || container == null) {
            return;
        }
        // Asks for one ad, with an accepted image size of 640x320 and deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager().createAdNative(container.getContext()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load logs, reports action code 21 and the error, and leaves feedAd
                // unchanged, so the next showAd tries to load again.
                GameLog.d("gamesdk_NativeInterac", "loadAd onError code: " + code + " message: " + message);
                reportAction((byte) 21);
                ErrorReporter.report("onError-原生插屏", code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad of a non-empty result is kept; a null or empty list leaves
                // feedAd as it was.
                if (ads != null && !ads.isEmpty()) {
                    feedAd = ads.get(0);
                }
            }
        });
    }

    public boolean isAdReady() {
        return feedAd != null;
    }

    /**
     * 没有加载好的广告时开始加载并返回 false; 展示后预加载下一个
     */
    public boolean showAd(Activity activity) {
        if (container == null) {
            return false;
        }
        if (feedAd == null) {
            // Loading is asynchronous, so this call returns false, and a later call can succeed
            // once the ad has arrived.
            loadAd(codeId, gameName, gameId);
            return false;
        }
        // Uses the same layout as the native banner, inflated with the activity's inflater and not
        // yet attached.
        View adView = LayoutInflater.from(activity).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, container, false);
        ((TextView) adView.findViewById(R.id.cmgame_sdk_ad_title)).setText(feedAd.getTitle());
        ((TextView) adView.findViewById(R.id.cmgame_sdk_ad_desc)).setText(feedAd.getDescription());
        ((ImageView) adView.findViewById(R.id.cmgame_sdk_ad_logo)).setImageBitmap(feedAd.getAdLogo());
        // Old content is cleared first, so only one interstitial sits in the container.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        // A tap on the container itself empties and hides it, matching the rule that taps outside
        // the ad close it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
        List<View> clickViews = Collections.singletonList(adView);
        // The container is the ad's root, and the inflated view is both the click target and the
        // creative-click target. Clicks report action 2 and the show reports action 1.
        feedAd.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                reportAction((byte) 2);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                reportAction((byte) 2);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                reportAction((byte) 1);
            }
        });
        // Dropped before reloading, so this ad is not drawn again and isAdReady stays false until
        // the next one arrives.
        feedAd = null;
        loadAd(codeId, gameName, gameId);
        return true;
    }

    public void destroy() {
        // Without a container, later loads and shows return early.
        container = null;
        feedAd = null;
    }

    /**
     * Each report carries the game name and code id stored by the last loadAd call.
     */
    private void reportAction(byte action) {
        new gamemoneysdk_sdk_ad_action().doReportEx(gameName, codeId, "", action,
                "原生插屏", gameName, "原生插屏", "穿山甲");
    }
}
