/*
 * Persists a device id in the private SharedPreferences file "TI_SDK_SP" under key "deviceId";
 * reads return an empty string until an id is stored, and writes use apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.tillusory.sdk.TiSDK;

/**
 * 设备 id SharedPreferences 缓存
 */
public class DeviceIdStore {

    private final SharedPreferences prefs;

    public DeviceIdStore() {
        prefs = TiSDK.getInstance().c().getSharedPreferences("TI_SDK_SP", Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", "");
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("deviceId", deviceId).apply();
    }
}
