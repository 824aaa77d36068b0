/*
 * Calls DeviceListActivity.switchAllDevices with false when the attached view is clicked; the held
 * activity is not passed on.
 */
package com.daltezo.PX1802;

import android.view.View;

final class DeviceListToggleOffClickListener implements View.OnClickListener {
	
	final DeviceListActivity activity;
	
	DeviceListToggleOffClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		DeviceListActivity.switchAllDevices(false);
	}
}
