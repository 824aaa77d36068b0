package com.daltezo.PX1802;

import android.view.View;

/**
 * Forwards every click to DeviceListActivity.openSettings.
 */
final class DeviceListActionClickListener implements View.OnClickListener {
	
	final DeviceListActivity activity;
	
	DeviceListActionClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		DeviceListActivity.openSettings(this.activity);
	}

}
