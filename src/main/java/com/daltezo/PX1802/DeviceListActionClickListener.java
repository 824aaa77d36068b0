package com.daltezo.PX1802;

import android.view.View;

/**
 * Forwards every click to DeviceListActivity.onActionButtonClick.
 */
final class DeviceListActionClickListener implements View.OnClickListener {
	
	final DeviceListActivity activity;
	
	DeviceListActionClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		DeviceListActivity.onActionButtonClick(this.activity);
	}

}
