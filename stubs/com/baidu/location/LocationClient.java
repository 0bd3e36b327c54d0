// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). The "device" is
// described by system properties: baidu.lat, baidu.lng, baidu.address, baidu.city. Without a
// usable baidu.lat the fix fails (latitude 0, no address). Fixes reach the listeners on the main
// thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean fixPending;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            List<BDLocationListener> targets;
            synchronized (LocationClient.this) {
                fixPending = false;
                if (!started) {
                    return;
                }
                targets = new ArrayList<BDLocationListener>(listeners);
            }
            BDLocation fix = readFix();
            Log.d(TAG, "fix type=" + fix.getLocType() + " lat=" + fix.getLatitude()
                    + " lng=" + fix.getLongitude() + " address=" + fix.getAddrStr());
            for (BDLocationListener listener : targets) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    /** context is the app's; the stand-in needs nothing from it. */
    public LocationClient(Context context) {
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public synchronized LocationClientOption getLocOption() {
        return option;
    }

    /** Starts the client; starting reports one fix. Does nothing when already started. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // Only one fix follows a start here, whatever scan span the option holds, while the
        // library keeps reporting fixes at that span when it is set to 1000 ms or more.
        scheduleFix();
    }

    /** Stops the client; a fix not yet delivered is dropped. */
    public synchronized void stop() {
        started = false;
        fixPending = false;
        mainHandler.removeCallbacks(deliverFix);
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Asks a started client for one more fix; ignored while stopped or while one is on its way. */
    public synchronized void requestLocation() {
        if (started) {
            scheduleFix();
        }
    }

    private void scheduleFix() {
        if (!fixPending) {
            fixPending = true;
            mainHandler.post(deliverFix);
        }
    }

    /** Builds the fix the device reports now, from the system properties. */
    private BDLocation readFix() {
        BDLocation fix = new BDLocation();
        Double lat = parse(System.getProperty("baidu.lat"));
        if (lat == null || lat == 0) {
            fix.setLocType(BDLocation.TypeServerError);
            return fix;
        }
        Double lng = parse(System.getProperty("baidu.lng"));
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setLatitude(lat);
        fix.setLongitude(lng == null ? 0 : lng);
        boolean needAddress;
        synchronized (this) {
            needAddress = option.isNeedAddress();
        }
        if (needAddress) {
            fix.setAddrStr(System.getProperty("baidu.address"));
            fix.setCity(System.getProperty("baidu.city"));
        }
        return fix;
    }

    private static Double parse(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "not a number: " + value);
            return null;
        }
    }
}
