package com.cmcm.cmgame.utils;

import android.os.SystemClock;

import com.cmcm.cmgame.ad.express.RewardAdHelper;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.core.ReportCallback;

public class ClickHelper {
    private static final long MIN_INTERVAL_MS = 500;
    // So that the first click is never a fast one
    private static long lastClickTime = -MIN_INTERVAL_MS;

    // True when the previous click came less than MIN_INTERVAL_MS ago
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        // Every call restarts the interval, so steady taps under 500 ms apart all stay fast.
        lastClickTime = now;
        return fast;
    }

    public static void launch(GameInfo gameInfo, ReportCallback reportCallback) {
        // Does nothing when no activity has been set in ActivityHolder.
        if (gameInfo == null || ActivityHolder.getActivity() == null) {
            return;
        }
        RewardAdHelper.showGameAfterPermission(ActivityHolder.getActivity(), gameInfo, reportCallback);
    }
}
