/*
 * Wraps LocationManager and Geocoder. getCurrentLocation reports through a callback, either at
 * once with a cached fix or later on the main thread after a single location request. getAddress
 * blocks and returns a city name or null.
 */
package com.lanvatra.cdyl.util;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    public interface LocationCallBack {
        void onSuccess(Location location);

        void onFail(String msg);
    }

    /**
     * 获取当前位置：先取最近一次的定位，没有时请求一次定位。需要定位权限，否则抛出SecurityException
     */
    public static void getCurrentLocation(Activity activity, LocationCallBack callBack) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        // Enabled providers are checked in the order returned, and the first non-null cached fix
        // wins without any new request.
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                callBack.onSuccess(location);
                return;
            }
        }
        // Reaching here means no provider had a cached fix; an empty list means none is enabled,
        // so nothing can be requested.
        if (providers.isEmpty()) {
            callBack.onFail("定位服务未开启");
            return;
        }
        // Only the first enabled provider is asked; its listener runs on the main looper, so
        // onSuccess and onFail arrive on the UI thread whatever thread called this.
        locationManager.requestSingleUpdate(providers.get(0), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callBack.onSuccess(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                callBack.onFail("定位服务已关闭");
            }
        }, Looper.getMainLooper());
    }

    /**
     * 由经纬度获取所在城市，耗时操作，在子线程调用
     */
    public static String getAddress(Context context, double longitude, double latitude) {
        try {
            // Parameters arrive longitude first but Geocoder takes latitude first, hence the
            // swapped order; only one result is requested and its locality is returned.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
