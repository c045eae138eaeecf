/*
 * Static launchers that open the app's screens from any Context, handing the target class and an
 * optional Bundle to ActivityUtils. The five public web entry points all funnel into one private
 * startCommonWeb, which packs type, title and url under fixed keys and chooses between a plain
 * start and a start-for-result. The three game launchers pass their url under "key_url" and open
 * nothing when it is empty. startChargeGame also reads and clears a shared-preference flag, so
 * only its first launch is marked as a new user.
 */
package com.lanvatra.cdyl.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvatra.cdyl.ui.about.AboutActivity;
import com.lanvatra.cdyl.ui.commonweb.ChargeGameActivity;
import com.lanvatra.cdyl.ui.commonweb.CommonWebActivity;
import com.lanvatra.cdyl.ui.commonweb.LotteryActivity;
import com.lanvatra.cdyl.ui.commonweb.LuckyTurntableActivity;
import com.lanvatra.cdyl.ui.login.LoginActivity;
import com.lanvatra.cdyl.ui.mainmine.CouponListActivity;
import com.lanvatra.cdyl.ui.withdraw.WithdrawActivity;

public class ActivityManagers {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context, where Android refuses a start without that flag.
     */
    public static void startLoginNewTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startLogin(Context context) {
        ActivityUtils.startActivity(context, LoginActivity.class);
    }

    public static void startWithdraw(Context context) {
        ActivityUtils.startActivity(context, WithdrawActivity.class);
    }

    public static void startAbout(Context context) {
        ActivityUtils.startActivity(context, AboutActivity.class);
    }

    /**
     * Title is null and type 0, and request code 0 means a plain start with no result.
     */
    public static void startCommonWeb(Context context, String url) {
        startCommonWeb(context, null, url);
    }

    public static void startCommonWeb(Context context, String title, String url) {
        startCommonWeb(context, 0, 0, title, url);
    }

    /**
     * The int goes into "type", not the request code, so this never waits for a result.
     */
    public static void startCommonWeb(Context context, int type, String url) {
        startCommonWeb(context, 0, type, null, url);
    }

    public static void startCommonWeb(Context context, int type, String title, String url) {
        startCommonWeb(context, 0, type, title, url);
    }

    /**
     * A result comes back only when requestCode is above 0 and context is an Activity; otherwise
     * the private method quietly falls back to a plain start.
     */
    public static void startCommonWebForResult(Context context, int requestCode, int type, String url) {
        startCommonWeb(context, requestCode, type, null, url);
    }

    /**
     * CommonWebActivity must read the keys "type", "title" and "url"; a null title is still put
     * into the bundle. Example: requestCode 5 with an Activity takes the for-result branch, while
     * the same call with an application context or requestCode 0 takes the plain one.
     */
    private static void startCommonWeb(Context context, int requestCode, int type, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        bundle.putString("url", url);
        if (requestCode > 0 && context instanceof Activity) {
            ActivityUtils.startActivityForResult((Activity) context, CommonWebActivity.class, bundle, requestCode);
        } else {
            ActivityUtils.startActivity(context, CommonWebActivity.class, bundle);
        }
    }

    /**
     * The id goes under "withdraw_record_id" with no emptiness check, unlike the url launchers.
     */
    public static void startCouponList(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("withdraw_record_id", id);
        ActivityUtils.startActivity(context, CouponListActivity.class, bundle);
    }

    /**
     * The bundle is built before the check, but nothing starts when the url is empty.
     */
    public static void startLuckyTurntable(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        if (StringUtils.notEmpty(url)) {
            ActivityUtils.startActivity(context, LuckyTurntableActivity.class, bundle);
        }
    }

    /**
     * 充电游戏
     *
     * @param context
     * @param url
     */
    public static void startChargeGame(Context context, String url) {
        if (StringUtils.notEmpty(url)) {
            // The flag reads as true until it has been saved once. The first call with a non-empty
            // url clears it and gets isNewUser appended; every later call sees false and passes
            // the url unchanged.
            boolean isFirstClickGame = SpUtils.getBoolean(context, "isFirstClickGame", true);
            if (isFirstClickGame) {
                SpUtils.saveBoolean(context, "isFirstClickGame", false);
                // A url "u" becomes "u?isNewUser=true", or "u&isNewUser=true" when it has a query.
                url = url + (url.contains("?") ? "&" : "?") + "isNewUser=true";
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            ActivityUtils.startActivity(context, ChargeGameActivity.class, bundle);
        }
    }


    /**
     * 抽奖转盘
     *
     * @param context
     * @param url
     */
    public static void startLottery(Context context, String url) {
        // Like startLuckyTurntable, an empty url starts nothing.
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        if (StringUtils.notEmpty(url)) {
            ActivityUtils.startActivity(context, LotteryActivity.class, bundle);
        }
    }

}
