/*
 * Gets the device position from the Baidu location SDK and shares it with registered listeners. A
 * single cached LocationBean is filled from each usable fix and passed to every listener. locate
 * either replays that cache or starts the client. The client stops after the first fix that has a
 * non-zero latitude and an address. The static helpers check the system location setting and open
 * its settings screen.
 */
package com.dq.itopic.manager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dq.itopic.bean.LocationBean;

import java.util.ArrayList;

public class LocationManager {
    private ITopicApplication app;
    private LocationClient locationClient = null;
    /**
     * A single receiver instance is registered in the constructor, and it forwards every SDK fix
     * to onLocationReceived.
     */
    private LocationReceiver receiver = new LocationReceiver();
    private ArrayList<LocationListener> listeners;
    /**
     * This object is updated in place and the same instance goes to every listener, so a listener
     * that keeps it will see later fixes.
     */
    private LocationBean location;

    public LocationManager(ITopicApplication application) {
        this.app = application;
        this.locationClient = new LocationClient(application);
        location = new LocationBean();
        locationClient.registerLocationListener(receiver);
        listeners = new ArrayList<LocationListener>();
        initOptions();
    }

    /**
     * These options are applied once from the constructor, so every later start of the client uses
     * them.
     */
    private void initOptions() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("bd09ll");// 返回bd09ll坐标系
        option.setScanSpan(3000);// 定位请求间隔3000ms
        option.setIsNeedAddress(true);// 需要地址信息
        option.setIsNeedLocationDescribe(true);// 需要地址描述
        option.setNeedDeviceDirect(false);// 不需要设备方向结果
        option.setAddrType("all");
        option.setTimeOut(10000);
        locationClient.setLocOption(option);
    }

    /**
     * A silent call replays the cache only after a real fix. With latitude still 0, even a silent
     * call starts a fresh request.
     */
    public void locate(boolean silent) {
        if (silent && location.getLatitude() != 0) {
            // Iterating from the end means a listener that removes itself inside its callback does
            // not make the loop skip another listener.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onLocated(location);
            }
        } else {
            locationClient.requestLocation();
            locationClient.start();
        }
    }

    /**
     * A fix counts only if its latitude is non-zero and it has an address string. Anything else,
     * including null, is reported to listeners as onLocationFailed, and the client is left
     * running.
     */
    private void onLocationReceived(BDLocation loc) {
        if (loc != null) {
            Log.d("LOC", "Location type = " + loc.getLocType());
        }
        if (loc != null && loc.getLatitude() != 0 && loc.getAddrStr() != null) {
            location.setCity(loc.getCity());
            location.setAddress(loc.getAddrStr());
            location.setLatitude(loc.getLatitude());
            location.setLongitude(loc.getLongitude());
            // The client is stopped as soon as a usable fix arrives, so the 3000 ms scan span does
            // not keep producing updates.
            locationClient.stop();
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onLocated(location);
            }
            checkLocation(location);
        } else {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onLocationFailed();
            }
        }
    }

    private void checkLocation(LocationBean loc) {
        if (!"".equals(app.getNetworkManager().getUserId())) {
        }
    }

    public void removeListener(LocationListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is notified at most once per
     * event.
     */
    public void addListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Location counts as enabled when the provider list is non-null, not empty and not a single
     * space. For example, "gps,network" gives true and null gives false.
     */
    public static final boolean isLocationEnabled(Context context) {
        String str = Settings.System.getString(context.getContentResolver(), "location_providers_allowed");
        return str != null && !str.equals("") && !str.equals(" ");
    }

    /**
     * The intent does not set FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context.
     */
    public static final void openLocationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            onLocationReceived(bdLocation);
        }
    }

    public interface LocationListener {
        void onLocated(LocationBean loc);
        void onLocationFailed();
    }
}
