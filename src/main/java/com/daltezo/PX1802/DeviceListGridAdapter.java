/*
 * Device list adapter tied to the list activity, so checking or unchecking a device refreshes the
 * activity's buttons.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.adapter.DeviceListAdapter;

import java.util.ArrayList;

final class DeviceListGridAdapter extends DeviceListAdapter {
    final DeviceListActivity activity;

    DeviceListGridAdapter(DeviceListActivity activity2, Context context, ArrayList arrayList) {
        super(context, arrayList);
        this.activity = activity2;
    }

    @Override
    public final void onDeviceChecked() {
        this.activity.updateButtons();
    }
}
