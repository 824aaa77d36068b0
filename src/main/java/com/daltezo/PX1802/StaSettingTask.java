/*
 * Queries a module's Wi-Fi status off the UI thread and then decides whether the device's settings
 * screen must open. The address passed to execute is its first parameter. On completion, the
 * activity's progress is hidden and reconnectAll runs before the result is examined.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.OperationResult;
import com.daltezo.PX1802.wifi.WifiModuleController;
import com.daltezo.PX1802.wifi.WifiStatus;

final class StaSettingTask extends AsyncTask<String, Integer, OperationResult> {

	final DeviceListActivity activity;
	
	@Override
	protected final OperationResult doInBackground(String... params) {
		return WifiModuleController.queryWifiStatus(params[0]);
	}
	
	@Override
	protected final void onPostExecute(OperationResult result) {
		this.activity.getActivity().hideProgress();
		DeviceManager.getInstance().reconnectAll();
		
		if (result.getCode() == 200) {
			WifiStatus wifiStatus = (WifiStatus) result.getData();
			
			// Settings open unless the module reports station mode with link state 2; a non-200
			// result opens nothing.
			if (!wifiStatus.staMode || wifiStatus.linkState != 2) {
				DeviceListActivity.openDeviceSetting(this.activity, this.device);
			}
		} else {
			String message = "--------------------------------GET STA Setting :"
					+ result.getMessage() + "----------------------";
		}
		
		super.onPostExecute(result);
	}
	
	private final DeviceConfig device;

	StaSettingTask(DeviceListActivity activity, 
			final DeviceConfig device) {
		this.activity = activity;
		this.device = device;
	}
}
