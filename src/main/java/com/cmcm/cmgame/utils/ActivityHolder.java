/*
 * Static holder of the last activity passed in and its application context. It also offers
 * shortcuts to the SDK's app info, the stored login state and the SDK user id.
 */
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.content.Context;

import com.cmcm.cmgame.CmGameSdk;

/**
 * Holds the activity that shows the game centre and the SDK's app-level settings.
 */
public class ActivityHolder {
    private static Activity activity;
    private static Context appContext;

    public static void setActivity(Activity activity) {
        ActivityHolder.activity = activity;
        // getContext and getAppContext return null until this has run once. PreferencesUtils
        // depends on that context.
        appContext = activity.getApplicationContext();
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isShareEnabled() {
        return CmGameSdk.getCmGameAppInfo().isShareEnabled();
    }

    public static boolean isLoggedIn() {
        // The user counts as logged in when preferences hold a non-empty masked mobile number.
        return !PreferencesUtils.getString("key_masked_mobile", "").isEmpty();
    }

    public static String getAppId() {
        return CmGameSdk.getCmGameAppInfo().getAppId();
    }

    public static String getParentUid() {
        // Returns the SDK's own user id as text. UserManager creates and stores the id on the
        // first call.
        return String.valueOf(com.cmcm.cmgame.user.UserManager.getInstance().getUserId());
    }

    public static boolean isIncentivesEnabled() {
        return CmGameSdk.getCmGameAppInfo().isIncentivesEnabled();
    }
}
