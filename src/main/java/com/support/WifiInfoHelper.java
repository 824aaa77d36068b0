/*
 * Wraps WifiManager as a snapshot: the connection info is read once in the constructor, so the
 * SSID, BSSID and IP getters describe the connection at that moment. Scan results and configured
 * networks stay null until scan() is called. When connection info is missing, the SSID and BSSID
 * getters return the string "NULL" and the numeric IP getter returns 0.
 */
package com.support;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public final class WifiInfoHelper {
	private WifiManager wifiManager;
	private WifiInfo connectionInfo;
	private List scanResults;
	private List configuredNetworks;

	public WifiInfoHelper(Context ctx) {
		this.wifiManager = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE));
		this.connectionInfo = this.wifiManager.getConnectionInfo();
	}

	public final boolean isWifiEnabled() {
		return this.wifiManager.isWifiEnabled();
	}

	/**
	 * startScan only requests a scan, so getScanResults returns the latest results the system
	 * holds, which can predate this request.
	 */
	public final void scan() {
		this.wifiManager.startScan();
		this.scanResults = this.wifiManager.getScanResults();
		this.configuredNetworks = this.wifiManager.getConfiguredNetworks();
	}

	public final List getScanResults() {
		return this.scanResults;
	}

	public final String getBssid() {
		if (this.connectionInfo == null) {
			return "NULL";
		}
		String bssid = this.connectionInfo.getBSSID();
		if (bssid == null) {
			return null;
		}
		if ((bssid.startsWith("\"")) && (bssid.endsWith("\""))) {
			bssid = bssid.substring(1, bssid.length() - 1);
		}
		return bssid;
	}

	public final String getSsid() {
		if (this.connectionInfo == null) {
			return "NULL";
		}
		if (this.connectionInfo.getSSID() == null) {
			return "NULL";
		}
		return this.connectionInfo.getSSID().replace("\"", "");
	}

	public final int getIpAddressValue() {
		if (this.connectionInfo == null) {
			return 0;
		}
		return this.connectionInfo.getIpAddress();
	}

	public final String getIpAddressString() {
		int ip = this.connectionInfo.getIpAddress();
		// The int holds the first octet in its low byte, so 0x0101A8C0 gives 192.168.1.1. Shift
		// binds tighter than &, and the mask drops the sign bits left by the arithmetic shift.
		return String.format("%d.%d.%d.%d",
				Integer.valueOf(ip & 0xFF),
				Integer.valueOf(ip >> 8 & 0xFF),
				Integer.valueOf(ip >> 16 & 0xFF),
				Integer.valueOf(ip >> 24 & 0xFF)).toString();
	}
	
	
	public final String getGatewayAddress(){
		DhcpInfo dhcpInfo = this.wifiManager.getDhcpInfo();
		int gateway = dhcpInfo.gateway;
		 return String.format("%d.%d.%d.%d",
				Integer.valueOf(gateway & 0xFF), Integer.valueOf(gateway >>8 & 0xFF), Integer.valueOf(gateway >> 16 & 0xFF), Integer.valueOf(gateway >> 24 & 0xFF)).toString();
	}
	
}
