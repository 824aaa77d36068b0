/*
 * Calls DeviceListActivity.switchAllDevices with true when the attached view is clicked; the held
 * activity is not passed on.
 */
package com.daltezo.PX1802;

import android.view.View;

final class DeviceListToggleOnClickListener implements View.OnClickListener {
	
	final DeviceListActivity activity;
	
	DeviceListToggleOnClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		DeviceListActivity.switchAllDevices(true);
	}
}
