/*
 * Static checks that decide from name text alone whether a device id, or a network SSID and MAC
 * pair, belongs to this kind of LED controller.
 */
package com.daltezo.PX1802.Common;

import java.util.regex.Pattern;

public final class DeviceMatcher {
    public static boolean isValidDeviceId(String deviceId) {
        // Quotes are stripped first; for example, LEDnetACCF23123456 passes because its length is
        // 18 and its last 12 characters, ACCF23123456, are all hex.
        String rawDeviceId = deviceId.replace("\"", "");
        return rawDeviceId.startsWith("LEDnetACCF") && rawDeviceId.length() == 18
                && Pattern.matches("[a-f0-9A-F]{12}", rawDeviceId.substring(6, 18));
    }

    public static boolean matchesSsidAndMac(String deviceSsid, String deviceMac) {
        String rawSsid = deviceSsid.replace("\"", "");
        // The MAC is uppercased, so a lowercase prefix also matches.
        String rawMac = deviceMac.replace("\"", "").toUpperCase();
        return rawSsid.startsWith("LEDnet") && rawMac.startsWith("AC:CF:23");
    }
}
