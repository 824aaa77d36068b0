/*
 * Turns Wi-Fi scan results into simple network records. Each record holds the SSID, the signal
 * level, and authentication and encryption labels derived from the capabilities string.
 * fromScanResults drops any result whose quote-stripped SSID DeviceMatcher.isValidDeviceId
 * accepts, and returns the rest in scan order. Outside that factory a record can only be read.
 */
package com.daltezo.PX1802.Model;

import android.net.wifi.ScanResult;

import com.daltezo.PX1802.Common.DeviceMatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WifiNetwork implements Serializable {
    private String encryption;
    private String authType;
    /**
     * Copied from ScanResult.level, which Android reports in dBm.
     */
    private int signalLevel = 0;
    private String ssid;

    public WifiNetwork() {
    }

    public static ArrayList fromScanResults(List list){
        ArrayList networks = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ScanResult scanResult = (ScanResult) iterator.next();
            // The quote-stripped SSID is used only for this check; the stored ssid keeps the
            // original string.
            if (!DeviceMatcher.isValidDeviceId(scanResult.SSID.replace("\"", ""))) {
                WifiNetwork network = new WifiNetwork();
                network.signalLevel = scanResult.level;
                network.ssid = scanResult.SSID;
                String capabilities = scanResult.capabilities;
                // WPA2-PSK is tested before WPA-PSK, so a capabilities string listing both, such
                // as "[WPA-PSK-CCMP][WPA2-PSK-CCMP]", is labelled WPA2PSK. TKIP anywhere in the
                // string selects TKIP, and any other cipher is labelled AES.
                if (capabilities.indexOf("WPA2-PSK") >= 0) {
                    network.authType = "WPA2PSK";
                    if (capabilities.indexOf("TKIP") >= 0) {
                        network.encryption = "TKIP";
                    } else {
                        network.encryption = "AES";
                    }
                } else if (capabilities.indexOf("WPA-PSK") >= 0) {
                    network.authType = "WPAPSK";
                    if (capabilities.indexOf("TKIP") >= 0) {
                        network.encryption = "TKIP";
                    } else {
                        network.encryption = "AES";
                    }
                } else if (capabilities.indexOf("WEP") >= 0) {
                    network.authType = "OPEN";
                    network.encryption = "WEP-A";
                } else {
                    network.authType = "OPEN";
                    network.encryption = "NONE";
                }
                networks.add(network);
            }
        }
        return networks;
    }

    public final String getEncryption() {
        return this.encryption;
    }

    public final String getAuthType() {
        return this.authType;
    }

    public final int getSignalLevel() {
        return this.signalLevel;
    }

    public final String getSsid() {
        return this.ssid;
    }
}
