/*
 * Process-wide wrapper over one SharedPreferences store, created once by init and then reached
 * through getInstance. Each setter writes a single key and commits synchronously, and each getter
 * reads with a fixed default. Some keys are built by appending a fixed suffix to a caller-supplied
 * device id or SSID, so each device or network gets its own entry.
 */
package com.daltezo.PX1802.Common;

import android.content.SharedPreferences;

import com.daltezo.PX1802.Model.WifiNetwork;

import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public final class AppPreferences {
    private static AppPreferences instance;
    private static Object lock = new Object();
    SharedPreferences prefs;

    /**
     * Returns null until init has run.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * Only the first call binds the store; later calls ignore their argument and return the
     * existing instance.
     */
    public static AppPreferences init(SharedPreferences sharedPreferences) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppPreferences();
                instance.prefs = sharedPreferences;
            }
        }
        return instance;
    }

    public final void setRecentlyNotFound(int notFound) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt("RecentlyNotFound", notFound);
        edit.commit();
    }

    public final void setLastNotFoundTime(long time) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong("LastNotFoundTimeMillis", time);
        edit.commit();
    }

    /**
     * Java-serialises the network object, Base64-encodes the bytes and stores the text under one
     * key; if serialisation throws an IOException, nothing is written.
     */
    public final void setRememberWifiInfo(WifiNetwork wifiNetwork) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            new ObjectOutputStream(byteArrayOutputStream).writeObject(wifiNetwork);
            String str = new String(Base64.encode(byteArrayOutputStream.toByteArray()));
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString("RememberWifiInfo", str);
            edit.commit();
        } catch (IOException iOException) {
        }
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public final void setEnableQuickStart(boolean enabled) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("EnableQuickStart", enabled);
        edit.commit();
    }

    /**
     * Defaults to true, so a device id that was never cleared reports that setup is still needed;
     * clearNeedSettingToRouter stores false under the same derived key.
     */
    public final boolean needSettingToRouter(String deviceId) {
        return this.prefs.getBoolean(deviceId + "NeedToSettingToRouter", true);
    }

    public final long getLastNotFoundTime() {
        return this.prefs.getLong("LastNotFoundTimeMillis", 0);
    }

    public final void clearNeedSettingToRouter(String deviceId) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(deviceId + "NeedToSettingToRouter", false);
        edit.commit();
    }

    /**
     * The key is the SSID followed by a fixed suffix, so one password is kept per SSID, and a new
     * value for the same SSID replaces the old one.
     */
    public final void setRememberWifiPassword(String ssid, String pass) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(ssid + "RememberWifiPassword", pass);
        edit.commit();
    }

    public final int getRecentlyNotFound() {
        return this.prefs.getInt("RecentlyNotFound", 0);
    }

    /**
     * A missing key reads as the empty string.
     */
    public final String getString(String s) {
        return this.prefs.getString(s, "");
    }

    public final boolean isEnableQuickStart() {
        return this.prefs.getBoolean("EnableQuickStart", false);
    }
}
