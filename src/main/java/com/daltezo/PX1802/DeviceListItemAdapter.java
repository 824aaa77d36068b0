/*
 * Device list adapter that reports each change in device selection back to the list activity so it
 * can refresh its buttons.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.adapter.DeviceListAdapter;

import java.util.ArrayList;

final class DeviceListItemAdapter extends DeviceListAdapter {
    final DeviceListActivity activity;

    DeviceListItemAdapter(DeviceListActivity activity2, Context context, ArrayList arrayList) {
        super(context, arrayList);
        this.activity = activity2;
    }

    @Override
    public final void onDeviceChecked() {
        this.activity.updateButtons();
    }
}
