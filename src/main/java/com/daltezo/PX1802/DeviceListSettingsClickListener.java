/*
 * Click handler holding one device list activity, which it hands to the static openSettings on
 * each click; the clicked view is unused.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Forwards every click to DeviceListActivity.openSettings.
 */
final class DeviceListSettingsClickListener implements View.OnClickListener {
	
	final DeviceListActivity activity;
	
	DeviceListSettingsClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		DeviceListActivity.openSettings(this.activity);
	}

}
