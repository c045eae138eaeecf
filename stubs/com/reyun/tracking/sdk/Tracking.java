// Stand-in for the Reyun tracking SDK (not served by any registry): each call only writes a log line.
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";

    public static void setEvent(String eventName) {
        Log.i(TAG, "setEvent " + eventName);
    }

    public static void setAdShow(String adPlatform, String adId, String isSuccess) {
        Log.i(TAG, "setAdShow " + adPlatform + " " + adId + " " + isSuccess);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Log.i(TAG, "setAdClick " + adPlatform + " " + adId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }
}
