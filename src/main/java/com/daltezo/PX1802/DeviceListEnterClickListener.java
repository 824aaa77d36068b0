/*
 * Click handler that hands the device list activity it was built with to the static enterDevice;
 * the clicked view is not read.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * A click reopens whatever devices are currently selected.
 */
final class DeviceListEnterClickListener implements View.OnClickListener {
	final DeviceListActivity activity;

	DeviceListEnterClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		DeviceListActivity.enterDevice(this.activity);
	}
}
