/*
 * Process-wide entry point for the end-of-game feed ad. It holds at most one express ad and one
 * native ad. loadAd decides whether to load at all and which kind to load. showAd routes to
 * whichever kind exists, and release dismisses both kinds.
 */
package com.cmcm.cmgame.ad2;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.AdIdConfig;
import com.cmcm.cmgame.membership.MembershipHelper;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.utils.GameAdUtils;

public class FeedAdManager {
    /**
     * volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile FeedAdManager instance;

    private ExpressFeedAd expressAd;
    private NativeFeedAd nativeAd;

    public static FeedAdManager getInstance() {
        if (instance == null) {
            synchronized (FeedAdManager.class) {
                if (instance == null) {
                    instance = new FeedAdManager();
                }
            }
        }
        return instance;
    }

    private FeedAdManager() {
    }

    public void loadAd() {
        MemberInfoRes memberInfo = MembershipHelper.getMemberInfo();
        // vip 用户不投放广告
        if (memberInfo != null && memberInfo.isVip()) {
            // For VIP users the held ads are dismissed, then dropped.
            release();
            // Dropping the instances means a later non-VIP load builds new ones.
            expressAd = null;
            nativeAd = null;
            Log.i("gamesdk_ttFeedAdM","loadAd Vip member not load ad");
            return;
        }
        // The switch defaults to on when the config has no value.
        boolean adSwitch = GameAdUtils.getAdConfig("", "game_end_feed_ad_switch", true, boolean.class);
        if (!adSwitch) {
            GameLog.i("gamesdk_ttFeedAdM","loadAd switch is off");
            return;
        }
        // An express ad ID takes precedence. When one is set, the native ad is not loaded on this
        // call.
        String expressCodeId = AdIdConfig.getExpressFeedAdId();
        if (!TextUtils.isEmpty(expressCodeId)) {
            if (expressAd == null) {
                expressAd = new ExpressFeedAd(expressCodeId);
            }
            expressAd.loadAd();
            return;
        }
        String nativeCodeId = AdIdConfig.getNativeFeedAdId();
        if (!TextUtils.isEmpty(nativeCodeId)) {
            if (nativeAd == null) {
                nativeAd = new NativeFeedAd(nativeCodeId);
            }
            nativeAd.loadAd();
        }
    }

    /**
     * 把加载好的广告展示到退出弹窗的容器中
     */
    public boolean showAd(ViewGroup container) {
        // If an express ad exists, its result is returned even when false, and the native ad is
        // not tried.
        if (expressAd != null) {
            return expressAd.showAd(container, "", "");
        }
        return nativeAd != null && nativeAd.showAd(container, "", "");
    }

    public void release() {
        if (expressAd != null) {
            expressAd.dismissAd();
        }
        if (nativeAd != null) {
            nativeAd.dismissAd();
        }
    }
}
