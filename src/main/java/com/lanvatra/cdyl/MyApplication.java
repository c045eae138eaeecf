package com.lanvatra.cdyl;

import android.content.Context;

import com.lanvatra.cdyl.base.BaseApplication;
import com.lanvatra.cdyl.ttad.config.TTAdManagerHolder;

public class MyApplication extends BaseApplication {

    private static boolean isSupportOaid = false;
    private static String oaid = "";
    private static int errorCode = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        TTAdManagerHolder.init(this);
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static String getOaid() {
        return oaid;
    }

    public static int getErrorCode() {
        return errorCode;
    }
}
