/*
 * Stores the application context in a static field during onCreate; getAppContext returns null
 * until that runs.
 */
package com.lanvatra.cdyl.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
