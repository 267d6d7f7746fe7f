/*
 * Reads identifying and descriptive device fields: wifi MAC and SSID, a per-install UUID, IMEI,
 * Android id, OS release, model, language and country. Each public method wraps its lookup and
 * turns nulls into empty strings, so callers can put the results straight into a map. Wifi values
 * go through getWifiInfo and locale values through getLocale. getUUID alone writes state, into the
 * PREFS_NAME preferences. It is synchronized so that concurrent first calls agree on one id.
 */
package com.garlador.common.Util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.UUID;

/**
 * Device fields for request bodies and signatures. None of them throws: a value that cannot be
 * read comes back as "".
 */
public class SDKTools {
    /**
     * Name of the private preferences file; it holds only the KEY_UUID entry.
     */
    private static final String PREFS_NAME = "lxxd_sdk_device";
    private static final String KEY_UUID = "uuid";
    private static final String FAKE_MAC = "02:00:00:00:00:00";

    /**
     * "" also for the fixed placeholder Android 6+ answers to apps, so that callers fall back to
     * the UUID instead of an id every device shares.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiInfo info = getWifiInfo(context);
            String mac = info == null ? null : info.getMacAddress();
            // Both null and "02:00:00:00:00:00" become ""; any other string passes through
            // unchanged.
            return mac == null || FAKE_MAC.equals(mac) ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A random id made on the first call and kept in the app's preferences, so it stays the same
     * for the install.
     */
    public static synchronized String getUUID(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String uuid = preferences.getString(KEY_UUID, null);
            // The read and the write both happen under the method's lock, so a thread waiting on
            // it sees the stored id instead of making another; apply updates the in-memory
            // preferences at once and writes to disk later.
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_UUID, uuid).apply();
            }
            return uuid;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "" without the READ_PHONE_STATE permission, and wherever the system refuses the id.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            // Checked first, so a missing permission gives "" directly instead of depending on
            // getDeviceId throwing.
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            // Read from the secure settings through the context's resolver; a null answer is
            // mapped to "" like the other fields.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The OS release, e.g. "15".
     */
    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * The device model.
     */
    public static String getDeviceType() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * The language of the current configuration, e.g. "zh".
     */
    public static String getLang(Context context) {
        try {
            return getLocale(context).getLanguage();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The country of the current configuration, e.g. "CN".
     */
    public static String getLocal(Context context) {
        try {
            return getLocale(context).getCountry();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SSID of the connected wifi without its quotes; "" when there is none.
     */
    public static String getWifiName(Context context) {
        try {
            WifiInfo info = getWifiInfo(context);
            String ssid = info == null ? null : info.getSSID();
            // WifiManager.UNKNOWN_SSID is what getSSID answers when it cannot report the network,
            // so it is treated like no wifi.
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            // A quoted name such as "\"Home\"" becomes "Home"; every double quote is removed,
            // including any inside the name.
            return ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    private static WifiInfo getWifiInfo(Context context) {
        // Taken from the application context, so an Activity passed in is not held by the wifi
        // service; the manager or its info may be null, which both callers handle.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    @SuppressWarnings("deprecation")
    private static Locale getLocale(Context context) {
        // The configuration's locale; getLang and getLocal catch anything thrown on the way.
        return context.getResources().getConfiguration().locale;
    }
}
