/*
 * Opens the rename dialog for the device on the long-pressed row. The device is looked up by row
 * position through the list activity's adapter.
 */
package com.daltezo.PX1802;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.Model.DeviceConfig;

final class DeviceItemLongClickListener  implements AdapterView.OnItemLongClickListener {
	
	final DeviceListActivity activity;
	
	DeviceItemLongClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		DeviceConfig deviceConfig = this.activity.deviceAdapter.getDeviceAt(position);
		DeviceListActivity.showRenameDialog(this.activity, deviceConfig);
		
		// Returning true marks the long press as handled, so it is not also treated as an ordinary
		// item click.
		return true;
	}

}
