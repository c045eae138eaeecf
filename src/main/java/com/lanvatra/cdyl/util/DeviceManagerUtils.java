/*
 * Collects device and locale facts: language, API level, model and brand, plus identifiers such as
 * Android ID, IMEI, MEID, OAID and the Wi-Fi MAC address, some returned hashed through MD5Utils.
 * Telephony identifiers are read only when READ_PHONE_STATE has been granted, and the way they are
 * looked up depends on the API level. getUid combines these into one identifier cached through
 * SpUtils under the key "uid", so only the first call on a device does the lookup. Several lookups
 * catch their failures and return an empty string or null instead of throwing.
 */
package com.lanvatra.cdyl.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.lanvatra.cdyl.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * 手机设备信息Utils
 */
public class DeviceManagerUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * 获取语言设置
     *
     * @return 类似en,zh
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取支持的语言列表
     *
     * @return 支持的语言列表
     */
    public static Locale[] getLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取Android API Level
     *
     * @return API Level
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 是否是SDK23及以上版本
     */
    public static boolean isSDKVersion23AndAbove() {
        // Build.VERSION_CODES.M is API 23, the level where runtime permissions begin.
        return getSDKVersion() >= Build.VERSION_CODES.M;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备唯一Id,恢复出厂设置后会出现变化的
     *
     * @return AndroidID
     */
    public static String getAndroidId(Context context) {
        // Starts as an empty string, so a failed lookup returns "" rather than null.
        String androidID = "";
        try {
            androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }

    /**
     * 获取设备唯一Id（MD5后的）
     *
     * @return AndroidID
     */
    public static String getAndroidIdMd5(Context context) {
        return MD5Utils.MD5(getAndroidId(context));
    }

    /**
     * 获取手机IMEI码,需要注意的是，系统版本不同，获取IMEI的方法也有所不同
     *
     * @param context 上下文
     * @return 返回当前手机的IMEI
     */
    public static String getIMEI(Context context) {
        String imei = "";
        if (StringUtils.isEmpty(imei)) {
            // Without READ_PHONE_STATE the lookup is skipped and the empty string is returned.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (systemService != null) {
                    // Below API 26 (O) getDeviceId is used, and API 26 to 28 (P) use getImei. On
                    // API 29 and above neither branch runs and imei stays empty.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        imei = systemService.getDeviceId();
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        imei = systemService.getImei();
                    }
                }
            }
        }
        LogUtils.d(TAG, "系统版本：api" + getSDKVersion() + "，imei：" + imei);
        return imei;
    }

    /**
     * 获取双卡手机IMEI码
     *
     * @param context 上下文
     * @return 返回当前手机的IMEI 卡1 卡2
     */

    public static String[] getIMEIMultiple(Context context) {
        String[] result = new String[2];
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (systemService != null) {
                try {
                    // getImei(int slot) is found through reflection and called for slots 0 and 1,
                    // filling result[0] for card 1 and result[1] for card 2.
                    Method method = systemService.getClass().getMethod("getImei", int.class);
                    result[0] = (String) method.invoke(systemService, 0);
                    result[1] = (String) method.invoke(systemService, 1);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    result[0] = systemService.getDeviceId();
                    return result;
                }
            }
        }
        // Returns null, not an array, when the permission is missing or the service is
        // unavailable.
        return null;
    }

    /**
     * 获取MEID
     *
     * @param context 上下文
     * @return 返回当前手机的MEID
     */
    public static String getMEID(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (systemService != null) {
                // API 26 and above ask TelephonyManager for the MEID directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return systemService.getMeid();
                } else {
                    Class<?> c = null;
                    try {
                        // Older versions read the system property ril.cdma.meid through
                        // SystemProperties.get(key, default), with "" as the default.
                        c = Class.forName("android.os.SystemProperties");
                        Method method = c.getMethod("get", new Class[]{String.class, String.class});
                        String meid = (String) method.invoke(null, "ril.cdma.meid", "");
                        // An empty property value falls through to the final return null.
                        if (!TextUtils.isEmpty(meid)) {
                            Log.d(TAG, "getMEID meid: " + meid);
                            return meid;
                        }
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
                        e.printStackTrace();
                        Log.w(TAG, "getMEID error : " + e.getMessage());
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取IMEI（MD5后的）
     *
     * @return IMEI
     */
    public static String getIMeiMD5(Context context) {
        return MD5Utils.MD5(getIMEI(context));
    }

    /**
     * 获取uid
     */
    public static String getUid(Context context) {
        // A previously saved uid is returned first, so the identifier stays the same across calls
        // once it is stored.
        String uid = SpUtils.getString(context, "uid");
        String id;
        if (StringUtils.notEmpty(uid)) {
            return uid;
        }
        // From API 29 (Q) the Android ID is used, otherwise the IMEI. Either way a random UUID
        // replaces an empty value, for example on API 28 without the phone permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!StringUtils.notEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            id = androidId;
        } else {
            id = getIMEI(context);
            if (!StringUtils.notEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
        }
        // Saved so that later calls return this same value, even when the random branch was taken.
        SpUtils.saveString(context, "uid", id);
        return id;
    }

    /**
     * 获取OAID
     *
     * @return OAID
     */
    public static String getOaid() {
        String oaid = null;
        // Relies on MyApplication knowing whether OAID is supported; when it is not, the error
        // code is logged and null is returned.
        if (MyApplication.isSupportOaid()) {
            oaid = MyApplication.getOaid();
        } else {
            LogUtils.e("获取失败，ErrorStr: " + MyApplication.getErrorCode());
        }
        return oaid;
    }

    /**
     * Mac地址
     */
    public static String getMac(Context context) {
        try {
            // On API 23 and above the wlan0 interface is tried first, falling back to WifiManager
            // connection info when it gives nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String macMoreThanM = getMacMoreThanM(context);
                if (!TextUtils.isEmpty(macMoreThanM)) {
                    return macMoreThanM;
                }
            }
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo != null) {
                // Any Throwable on the way, including a missing Wi-Fi service, leads to the final
                // null.
                return wifiInfo.getMacAddress();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * SDK>=23的手机，通过NetworkInterface获取wlan0的Mac地址
     *
     * @return String
     */
    private static String getMacMoreThanM(Context context) {
        try {
            // Formats each interface's hardware address but returns only the one on the interface
            // named wlan0; for example the bytes {0x0A, 0x1B} become "0A:1B".
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                byte[] macBytes = nif.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }
                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    macBuilder.append(String.format("%02X:", b));
                }
                if (macBuilder.length() > 0) {
                    // Drops the trailing colon left after the last byte.
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                String macAdd = macBuilder.toString();
                if (nif.getName().equals("wlan0")) {
                    return macAdd;
                }
            }
            // Without a wlan0 interface that has an address, the result is null.
            return null;
        } catch (SocketException e) {
            return null;
        }
    }


    /**
     * 获取mac地址MD5
     *
     * @param mContext 上下文
     * @return MD5后的Mac地址
     */
    public static String getMacMD5(Context mContext) {
        return MD5Utils.MD5(getMac(mContext));
    }
}
