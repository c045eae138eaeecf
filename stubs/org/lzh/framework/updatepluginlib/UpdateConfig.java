// Replacement for the UpdatePlugin library (no registry serves it): the app-wide settings every UpdateBuilder.create() uses.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

import java.lang.ref.WeakReference;

public class UpdateConfig {

    private static final UpdateConfig CONFIG = new UpdateConfig();

    private Context mContext;
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private String mUrl;
    private UpdateParser mUpdateParser;
    private String mFileProviderAuthority;

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            mTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mTopActivity.get() == activity) {
                mTopActivity = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    /**
     * Call once from Application.onCreate: the dialogs are shown on the activity in front.
     */
    public UpdateConfig init(Application application) {
        if (mContext != application) {
            if (mContext != null) {
                ((Application) mContext).unregisterActivityLifecycleCallbacks(mCallbacks);
            }
            mContext = application;
            application.registerActivityLifecycleCallbacks(mCallbacks);
        }
        return this;
    }

    /**
     * The address whose answer tells the newest version (read with a plain GET).
     */
    public UpdateConfig setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        mUpdateParser = updateParser;
        return this;
    }

    /**
     * Authority of a FileProvider of the app that can serve the downloaded APK to the installer.
     */
    public UpdateConfig setFileProviderAuthority(String authority) {
        mFileProviderAuthority = authority;
        return this;
    }

    Context getContext() {
        return mContext;
    }

    Activity getTopActivity() {
        return mTopActivity.get();
    }

    String getUrl() {
        return mUrl;
    }

    UpdateParser getUpdateParser() {
        return mUpdateParser;
    }

    String getFileProviderAuthority() {
        return mFileProviderAuthority;
    }
}
