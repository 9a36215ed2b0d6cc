/*
 * Reads device identifiers and facts from the platform: the telephony IMEI, ANDROID_ID, build
 * fields, the http.agent system property and the network interfaces. Most methods catch failures
 * and hand back an empty string or a fixed fallback, so callers get text rather than null.
 * getDeviceIMEI passes straight through to getPhoneIMEI, and getUniqueId falls back to build
 * fields when ANDROID_ID is missing. No state is kept, so each call reads the platform afresh.
 */
package com.frame.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Device identity and facts: ids, IMEI, IP and MAC address, model, user agent, emulator check.
 */
public class DeviceUtils {

    /**
     * The advertising id (OAID) that a device-id SDK reports. No such SDK is part of the app, so
     * there is none: empty.
     */
    public static String getDeviceOaid() {
        return "";
    }

    /** Hands the OAID (getDeviceOaid()) to consumer once it is known. */
    public static void getDeviceOaid(Context context, io.reactivex.functions.Consumer<String> consumer) {
        try {
            // The consumer runs at once on the calling thread with the empty value, and anything
            // it throws is caught and printed here.
            consumer.accept(getDeviceOaid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The suppressions only silence lint; at run time the phone-state permission is still needed,
     * and without it the call throws a SecurityException that the catch turns into "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The manager is null when the telephony service is absent, and getDeviceId gives null
            // on devices without telephony; both cases end as "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // no permission (or no longer allowed): no IMEI
            return "";
        }
    }

    public static String getDeviceIMEI(Context context) {
        return getPhoneIMEI(context);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) throws NoSuchAlgorithmException {
        // A null ANDROID_ID becomes "", so callers never receive null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // isEmpty also counts the text "null" as empty; in that case serial and model are joined
        // with no separator, so serial "ABC" and model "Pixel" give "ABCPixel".
        return LocalStringUtils.isEmpty(id) ? Build.SERIAL + Build.MODEL : id;
    }

    public static String getDeviceModelName() {
        return Build.MODEL;
    }

    public static String getAndroidUa() {
        // The runtime's default HTTP user agent; "" when the property is unset.
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    /** The first IPv4 address of the device that is not the loopback. */
    public static String getClientIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address is IPv4, so 16-byte IPv6 addresses are skipped; which
                    // address comes first depends on the order that getNetworkInterfaces reports.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMACaddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any letter case, is read.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    // The search stops at a wlan0 without a hardware address and falls through to
                    // the fixed fallback.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, with negative bytes
                    // shown as their unsigned value: bytes 0x0A and -1 give "0A:FF:".
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    // Drops the trailing colon, so "0A:FF:" becomes "0A:FF".
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when there is no wlan0 interface or reading the interfaces failed.
        return "02:00:00:00:00:00";
    }

    /** True on the SDK emulators (their build fingerprint, model, hardware or product says so). */
    public static boolean isEmulator(Context context) {
        // A single matching test is enough, except the last one, which needs both BRAND and DEVICE
        // to start with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.contains("sdk_gphone")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
