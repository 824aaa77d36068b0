/*
 * Dialog button handler whose click runs no code, whichever button is pressed.
 */
package com.daltezo.PX1802;

import android.content.DialogInterface;

final class DeviceListNoOpListener implements DialogInterface.OnClickListener {
	
	final DeviceListActivity activity;

	DeviceListNoOpListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
