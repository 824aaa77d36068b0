package com.daltezo.PX1802;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.led.DeviceManager;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	
	final DeviceListActivity activity;
	
	DeviceItemClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		DeviceConfig deviceConfig = this.activity.deviceAdapter.getDeviceAt(position);

		// Tapping an offline device resets its state to stateConnecting and connects by name. An online
		// device becomes the only selected one and opens.
		if(!deviceConfig.isOnline())
		{
			// offline device: connect to it first
			deviceConfig.connectionState = DeviceConfig.stateConnecting;
			DeviceManager.getInstance().connect(deviceConfig.getName());
			DeviceManager.getInstance().notifyChange();
		}else
		{
			// Others are unselected first, so only this device is enabled when enterDevice
			// runs.
			DeviceManager.getInstance().unselectAll();
			deviceConfig.enabled = true;
	        this.activity.deviceAdapter.notifyDataSetChanged();
	        this.activity.updateButtons();
			DeviceListActivity.enterDevice(this.activity);
		}
	}
}
