/*
 * Application entry point that, once the base class has stored the app context, starts the ad
 * manager holder and configures the update library to fetch version settings and turn the JSON
 * reply into an Update.
 */
package com.lanvatra.cdyl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvatra.cdyl.base.BaseApplication;
import com.lanvatra.cdyl.bean.MineUpdateBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.api.Api;
import com.lanvatra.cdyl.ttad.config.TTAdManagerHolder;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.model.Update;

public class MyApplication extends BaseApplication {

    private static boolean isSupportOaid = false;
    private static String oaid = "";
    private static int errorCode = 0;

    @Override
    public void onCreate() {
        // Runs first so getContext returns the stored application context for every step after it.
        super.onCreate();
        TTAdManagerHolder.init(this);
        // The base URL comes from the api.base_url system property when set, else Api.BASE_URL,
        // with Api.SETTING and the version_android_setting query appended.
        UpdateConfig.getConfig().init(this)
                .setUrl(System.getProperty("api.base_url", Api.BASE_URL) + Api.SETTING + "?key=version_android_setting")
                .setUpdateParser(response -> {
                    // The TypeToken keeps the generic type BaseResponse<MineUpdateBean>, which a
                    // plain class literal loses to erasure.
                    BaseResponse<MineUpdateBean> body = new Gson().fromJson(response,
                            new TypeToken<BaseResponse<MineUpdateBean>>() {
                            }.getType());
                    MineUpdateBean.VersionAndroidSettingBean setting = body.getData().getVersion_android_setting();
                    // Copies the version number, name, content and download path of the Android
                    // setting onto the returned Update.
                    Update update = new Update();
                    update.setVersionCode(setting.getAndroid_version_number());
                    update.setVersionName(setting.getAndroid_version_name());
                    update.setUpdateContent(setting.getAndroid_content());
                    update.setUpdateUrl(setting.getAndroid_path());
                    return update;
                })
                .setFileProviderAuthority("com.lanvatra.cdyl.downloadFileProvider");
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
