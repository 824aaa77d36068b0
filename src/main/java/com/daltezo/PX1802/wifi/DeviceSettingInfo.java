/*
 * Plain public-field record with no behaviour, whose fields are read and written directly. Before
 * it is filled, staMode reads false and linkState reads 0, which is none of the three listed
 * states.
 */
package com.daltezo.PX1802.wifi;

/**
 * The Wi-Fi module's settings as WifiModuleController.queryWifiConfig reads them: station mode,
 * its link state (1 disconnected, 2 linked, 3 RF off), the router's SSID and key, and the
 * module's own access point. Strings start empty.
 */
public final class DeviceSettingInfo {
    public boolean staMode;
    public int linkState;
    public String ssid = "";
    public String authMode = "";
    public String encryption = "";
    public String key = "";
    public String apSsid = "";
    public String apAuthMode = "";
    public String apEncryption = "";
    public String apKey = "";
}
