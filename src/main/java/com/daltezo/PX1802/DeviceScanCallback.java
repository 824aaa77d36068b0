/*
 * Discovery listener for the device list screen. It reports scan progress on the scan button, then
 * finishes a scan by stopping discovery and restoring the button. After that it replaces the saved
 * modules for the current SSID with the devices found and rebuilds the shared device manager from
 * them. Finally it reconnects all devices and registers the activity as an observer before
 * reloading the list.
 */
package com.daltezo.PX1802;

import com.daltezo.PX1802.led.DeviceDiscoverer;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DiscoverListener;
import com.daltezo.PX1802.data.ModeManager;
import com.support.WifiInfoHelper;

import java.util.Collection;
import java.util.HashMap;

final class DeviceScanCallback implements DiscoverListener {
    final DeviceListActivity activity;
    private final DeviceDiscoverer scanner;
    private final WifiInfoHelper wifiHelper;

    DeviceScanCallback(DeviceListActivity activity2, DeviceDiscoverer deviceDiscoverer, WifiInfoHelper wifiInfoHelper) {
        this.activity = activity2;
        this.scanner = deviceDiscoverer;
        this.wifiHelper = wifiInfoHelper;
    }

    @Override
    public final void onProgress(int i) {
        // Shows the percentage as text, so a progress value of 45 reads 45%.
        this.activity.scanButton.setText(new StringBuilder(String.valueOf(i)).append("%").toString());
    }

    @Override
    public final void onDiscovered(HashMap hashMap) {
        this.scanner.stopDiscovery();
        this.activity.scanButton.setEnabled(true);
        this.activity.scanButton.setText(this.activity.getString(R.string.txt_scan));
        // The empty-view text is set ahead of the reload, so it is what shows if no device was
        // found.
        this.activity.emptyView.setText(this.activity.getString(R.string.java_can_not_findDevice));
        Collection values = hashMap.values();
        // Deleting before saving leaves only this scan's devices stored for the current SSID.
        ModeManager.deleteModules(this.activity.getActivity(), this.wifiHelper.getSsid());
        ModeManager.saveModuleItems(this.activity.getActivity(), values, this.wifiHelper.getSsid());
        // The manager is initialised with the new devices before getInstance is used, so
        // reconnection and observer registration work on this scan's result.
        DeviceManager.init(values);
        DeviceManager.getInstance().reconnectAll();
        DeviceManager.getInstance().addObserver(this.activity);
        this.activity.loadDevices();
    }
}
