/*
 * Discovery listener that MagicColorService attaches to a DeviceDiscoverer. On the first discovery
 * callback it stops that scan and saves the found module items under the SSID that was current
 * when the scan began.
 */
package com.daltezo.PX1802.Service;

import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.led.DeviceDiscoverer;
import com.daltezo.PX1802.led.DiscoverListener;

import java.util.Collection;
import java.util.HashMap;

final class ScanResultHandler implements DiscoverListener {
	final MagicColorService service;
	private final String ssid;

	ScanResultHandler(MagicColorService service, DeviceDiscoverer discoverer, String ssid) {
		this.service = service;
		this.discoverer = discoverer;
		this.ssid = ssid;
	}

	@Override
	public final void onProgress(int progress) {
		
	}

	private final DeviceDiscoverer discoverer;

	@Override
	public final void onDiscovered(HashMap devices) {
		
		// The scan is stopped before saving, so this callback ends discovery.
		discoverer.stopDiscovery();
		Collection moduleItems = devices.values();
		// An empty result map leaves the saved modules for this SSID untouched.
		if(moduleItems.size()>0){
			ModeManager.saveModuleItems(this.service.self, moduleItems ,this.ssid);
		}
	}
}
