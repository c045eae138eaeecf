/*
 * Closes a reward or full-screen video ad screen by reaching into the framework's private record
 * of running activities, and gates game launch behind an optional permission screen.
 * finishMatchingActivity reads private fields of the Application object through reflection, so it
 * only works where those field names exist at runtime. Any lookup failure is caught and reported
 * as false. showGameAfterPermission either launches H5GameActivity directly or waits for
 * PermissionRequestActivity to call back first. REWARD_ACTIVITIES is exposed through
 * getRewardActivities so callers can pass it as activityNames.
 */
package com.cmcm.cmgame.ad.express;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.PermissionRequestActivity;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.core.ReportCallback;
import com.cmcm.cmgame.utils.FeatureUtils;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.GameSwitchUtils;

import java.lang.reflect.Field;
import java.util.Map;

public class RewardAdHelper {

    /**
     * These entries are compared with Activity.getLocalClassName(), which returns the full class
     * name for an activity outside the app's package, so they are fully qualified.
     */
    private static final String[] REWARD_ACTIVITIES = {
        "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity"};

    private static final String[] FULLSCREEN_ACTIVITIES = {
        "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
    };

    // Walks the running activities of the ActivityThread via reflection and finishes the first one whose class name matches.
    public static boolean finishMatchingActivity(@NonNull Application application, String[] activityNames) {
        try {
            // The chain runs Application.mLoadedApk, then mActivityThread, then mActivities. A
            // missing field at any step throws, is caught below, and ends with false.
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            // If the runtime stores mActivities as something other than a Map, nothing is
            // searched.
            if (!(mActivities instanceof Map)) {
                return false;
            }
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) mActivities).entrySet()) {
                Object mActivityRecord = entry.getValue();
                // The field is looked up on each record's own class, so it is resolved per entry.
                Field activityField = mActivityRecord.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity mActivity = (Activity) activityField.get(mActivityRecord);
                GameLog.d("gamesdk_TTReward", "activity name = " + mActivity.getPackageName() + "," + mActivity.getLocalClassName());
                for (String activityName : activityNames) {
                    // This is an exact, case-sensitive match, and an empty activityNames array
                    // never matches. Returning at once means at most one activity is finished per
                    // call.
                    if (TextUtils.equals(activityName, mActivity.getLocalClassName())) {
                        mActivity.finish();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Reflection and cast failures end up here, and the caller only sees false.
            Log.e("TAG", "context", e);
        }
        return false;
    }

    /**
     * The permission screen appears when the config flag or the feature check is true and the
     * switch is off. For example, flag false, feature enabled and switch off leads to the
     * permission screen first. With the switch on, the game always starts at once.
     */
    public static void showGameAfterPermission(Context context, GameInfo gameInfo, ReportCallback reportCallback) {
        if ((GameAdUtils.getAdConfig("", "request_permission_switch", false, boolean.class)
            || FeatureUtils.isEnabled())
            && !GameSwitchUtils.isOn()) {
            PermissionRequestActivity.start(context, new PermissionRequestActivity.PermissionCallback() {
                @Override
                public void onComplete() {
                    // The game starts only from onComplete, after the permission activity reports
                    // back.
                    H5GameActivity.showGameWithGameInfo(context, gameInfo, reportCallback);
                }
            }, 1);
        }else {
            H5GameActivity.showGameWithGameInfo(context, gameInfo, reportCallback);
        }
    }

    public static String[] getRewardActivities() {
        // This returns the array itself, so a caller writing into it changes what later calls see.
        return REWARD_ACTIVITIES;
    }

}
