/*
 * Handles a click on a device row's checkbox. An enabled box copies its checked state into the
 * device's enabled field and calls the adapter's onDeviceChecked hook. A disabled box only shows
 * the txt_Please_same_type toast.
 */
package com.daltezo.PX1802.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.DeviceConfig;

final class DeviceCheckListener implements View.OnClickListener
{

	final DeviceListAdapter adapter;
    private final DeviceConfig device;
    
    DeviceCheckListener(DeviceListAdapter devicelistadapter, DeviceConfig device) {
    	adapter = devicelistadapter;
        this.device = device;
    }

	@Override
	public void onClick(View x) {
		CheckBox chk =  (CheckBox) x;    //具有复选框性质的按钮
		// DeviceListAdapter.getView disables the box when a filter type is set and this device's
		// type differs.
		if (!chk.isEnabled()) {
			Toast.makeText(adapter.context, R.string.txt_Please_same_type, Toast.LENGTH_LONG).show();
		} else {
		    device.enabled = chk.isChecked();
		    adapter.onDeviceChecked();
		}
	}

}
