/*
 * Converts a packed int address to dotted text and checks device name and description strings with
 * whole-string regex matches.
 */
package com.support.net;

import java.util.regex.Pattern;

/**
 * Address helpers for the LAN discovery. Addresses come as the little-endian int of
 * WifiInfo.getIpAddress().
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static String getLocalAddress(int ip) {
        // The highest byte becomes the last octet; & 0xFF discards the sign bits that the
        // arithmetic shift brings in.
        return getSubnetPrefix(ip) + (ip >> 24 & 0xFF);
    }

    // The first three octets with a trailing dot, e.g. "192.168.1.".
    public static String getSubnetPrefix(int ip) {
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + ".";
    }

    // A device's name is its IPv4 address.
    public static boolean isValidName(String name) {
        // Each octet is 0 to 255 with no leading zero, so 256 and 01 fail; a null name throws.
        return Pattern.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)", name);
    }

    // A device's description is its MAC address, 12 hex digits.
    public static boolean isValidDescription(String description) {
        return Pattern.matches("[a-f0-9A-F]{12}", description);
    }
}
