/* Stand-in for the Baidu location SDK's LocationClient (not served by any registry): start()
 * answers the registered listeners once, on the main looper, with the device's location. The
 * "device" is a set of Java system properties:
 *   selnerix.location.type      (int, default 161 = TypeNetWorkLocation; e.g. 167 for a failure)
 *   selnerix.location.lat/.lng  (default 31.19 / 121.44)
 *   selnerix.location.country   (default 中国)
 *   selnerix.location.province/.city/.district (default 上海市 / 上海市 / 徐汇区)
 *   selnerix.location.street    (default "")
 *   selnerix.location.citycode  (default "289")
 *   selnerix.location.addr      (default 上海市徐汇区)
 *   selnerix.location.time      (default: now, "yyyy-MM-dd HH:mm:ss")
 * The properties are read at delivery time. Address parts are filled only when the option asks
 * for an address. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final String PREFIX = "selnerix.location.";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private Runnable pendingDelivery;

    public LocationClient(Context context) {
        this.context = context;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Locates once, from system properties, and ignores scan span, GPS and coordinate type, unlike
     * the Baidu SDK, which locates the device and keeps repeating at the scan span.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        pendingDelivery = new Runnable() {
            @Override
            public void run() {
                deliver(this);
            }
        };
        mainHandler.post(pendingDelivery);
    }

    public synchronized void stop() {
        started = false;
        if (pendingDelivery != null) {
            mainHandler.removeCallbacks(pendingDelivery);
            pendingDelivery = null;
        }
    }

    private void deliver(Runnable delivery) {
        List<BDLocationListener> targets;
        BDLocation location;
        synchronized (this) {
            if (!started || pendingDelivery != delivery) {
                return;
            }
            pendingDelivery = null;
            location = readDeviceLocation(option.isNeedAddress());
            targets = new ArrayList<BDLocationListener>(listeners);
        }
        // A copy, because a listener may unregister itself or stop the client from its callback.
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
    }

    static BDLocation readDeviceLocation(boolean withAddress) {
        BDLocation location = new BDLocation();
        location.setLocType(intProperty("type", BDLocation.TypeNetWorkLocation));
        location.setLatitude(doubleProperty("lat", 31.19));
        location.setLongitude(doubleProperty("lng", 121.44));
        location.setTime(System.getProperty(PREFIX + "time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
        if (withAddress) {
            location.setCountry(System.getProperty(PREFIX + "country", "中国"));
            location.setProvince(System.getProperty(PREFIX + "province", "上海市"));
            location.setCity(System.getProperty(PREFIX + "city", "上海市"));
            location.setDistrict(System.getProperty(PREFIX + "district", "徐汇区"));
            location.setStreet(System.getProperty(PREFIX + "street", ""));
            location.setCityCode(System.getProperty(PREFIX + "citycode", "289"));
            location.setAddrStr(System.getProperty(PREFIX + "addr", "上海市徐汇区"));
        }
        return location;
    }

    private static int intProperty(String name, int def) {
        String value = System.getProperty(PREFIX + name);
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        return Integer.parseInt(value.trim());
    }

    private static double doubleProperty(String name, double def) {
        String value = System.getProperty(PREFIX + name);
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        return Double.parseDouble(value.trim());
    }
}
