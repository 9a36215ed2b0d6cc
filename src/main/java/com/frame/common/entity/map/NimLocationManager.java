/*
 * requestOne builds an AMapLocationClient on first use, set for a single fix with address, and
 * registers onLocation as its listener before starting it. onLocation turns each SDK result into a
 * NimLocation and always hands it to the listener, whether it succeeded or failed. stop destroys
 * the client and clears the field, so the next requestOne builds a fresh client.
 */
package com.frame.common.entity.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.frame.common.entity.NimLocation;

/**
 * One-shot location through the AMap location SDK; the result (or the failure reason in remind)
 * goes to the listener.
 */
public class NimLocationManager {

    public interface NimLocationListener {
        void onLocationChanged(NimLocation location);
    }

    private final Context context;
    private final NimLocationListener listener;
    private AMapLocationClient client;

    public NimLocationManager(Context context, NimLocationListener listener) {
        // The application context is stored instead of the context passed in, so the client does
        // not keep a short-lived context alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Asks for one location fix. */
    public void requestOne() {
        try {
            // The client is built once. Later calls only start it again with the same options and
            // listener.
            if (client == null) {
                client = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                client.setLocationOption(option);
                client.setLocationListener(this::onLocation);
            }
            client.startLocation();
        } catch (Exception e) {
            NimLocation location = new NimLocation();
            location.setRemind("定位失败，请稍后再试");
            listener.onLocationChanged(location);
        }
    }

    private void onLocation(AMapLocation aMapLocation) {
        NimLocation location = new NimLocation();
        // Error code 0 counts as success. Only then are province, city, district, latitude and
        // longitude copied.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            location.setProvinceName(aMapLocation.getProvince());
            location.setCityName(aMapLocation.getCity());
            location.setDistrictName(aMapLocation.getDistrict());
            location.setLatitude(aMapLocation.getLatitude());
            location.setLongitude(aMapLocation.getLongitude());
        } else {
            // A null result gets the fixed failure text. Otherwise the SDK's own error info
            // becomes the remind.
            location.setRemind(aMapLocation == null ? "定位失败，请稍后再试" : aMapLocation.getErrorInfo());
        }
        listener.onLocationChanged(location);
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            // Clearing the field after onDestroy makes a later requestOne build a new client
            // instead of restarting a destroyed one.
            client = null;
        }
    }
}
