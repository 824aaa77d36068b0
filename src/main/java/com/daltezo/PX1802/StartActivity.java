/*
 * Launch screen that decides how to reach devices on the current Wi-Fi. With Wi-Fi off it asks the
 * user to enable it, and a result for request code 0 runs the check again. With quick start
 * enabled and modules stored for the current SSID, the device manager is seeded from them and the
 * device list opens directly. Otherwise a discoverer scans the network and reports to a listener
 * tied to that SSID. Back ends the process through System.exit.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.support.WifiInfoHelper;
import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Common.DeviceMatcher;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Service.MagicColorService;
import com.daltezo.PX1802.View.RoundProgressView;
import com.daltezo.PX1802.data.ModuleItemDao;
import com.daltezo.PX1802.led.DeviceDiscoverer;
import com.daltezo.PX1802.led.DeviceManager;

import java.net.SocketException;
import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public class StartActivity extends SMBActivityBase {

	RoundProgressView progressView;
	DeviceDiscoverer socketClient;

	private void checkWifiAndConnect() {
		WifiInfoHelper wifiInfoHelper = new WifiInfoHelper(this);

		if (!wifiInfoHelper.isWifiEnabled()) {
			showConfirm("WiFi", getString(R.string.str_open_wifi),new StartActivityWifiConfirmListener(this));
		} else {
			String currentSSID = wifiInfoHelper.getSsid();

			if (AppPreferences.getInstance().isEnableQuickStart()) {

				ModuleItemDao moduleItemDao = new ModuleItemDao(this);
				ArrayList foundItems = moduleItemDao
						.findBySsid(currentSSID);

				if (foundItems.size() > 0) {

					// Stored modules are re-keyed through DeviceInfo.indexByKey, and only the
					// map's values seed the manager, so no scan is needed.
					DeviceManager.init(DeviceInfo.indexByKey(foundItems).values());

					Intent intent = new Intent(this, DeviceListActivity.class);
					intent.setAction("FromStartActivity");
					// CLEAR_TOP together with finish removes this start screen, so Back from the
					// device list does not return here.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();

				} else {
					connectDevice(wifiInfoHelper, currentSSID);
				}

			} else {
				connectDevice(wifiInfoHelper, currentSSID);
			}

		}
	}

	private void connectDevice(WifiInfoHelper wifiInfoHelper, String currentSSID) {
		// Any scan run by the service is stopped before this activity builds its own discoverer
		// from the phone's IP and gateway addresses.
		MagicColorService.stopScan();

		this.socketClient = new DeviceDiscoverer(
				wifiInfoHelper.getIpAddressValue(),
				wifiInfoHelper.getGatewayAddress());
		this.socketClient.setListener(new StartActivityDeviceScanListener(this,
				currentSSID));

		try {
			String bssid = wifiInfoHelper.getBssid();
			// A null SSID or BSSID skips the matcher and counts as unpaired, which takes the 5000
			// call with the flag set instead of 3000 with it cleared.
			boolean isPariedDevice = currentSSID != null && bssid != null
					&& DeviceMatcher.matchesSsidAndMac(currentSSID, bssid);


			if (isPariedDevice) {
				this.socketClient.startDiscovery(3000, false);
			} else {
				this.socketClient.startDiscovery(5000, true);
			}

		} catch (SocketException e) {
			// A SocketException while starting discovery ends in an alert whose listener exits.
			showAlert(getString(R.string.txt_open_port_error),
					getString(R.string.txt_restart_app_system),
					new StartActivityExitListener(this));
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case 0:
			checkWifiAndConnect();
			break;

		default:
			break;
		}
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		this.progressView = (RoundProgressView) findViewById(R.id.roundProgressView1);
		
		checkWifiAndConnect();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyResponse = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			onKeyResponse = true;
		} else {
			onKeyResponse = super.onKeyDown(keyCode, event);
		}

		return onKeyResponse;
	}
}
