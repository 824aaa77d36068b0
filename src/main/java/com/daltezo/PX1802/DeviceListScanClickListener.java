/*
 * Click handler bound to one device list activity; every click calls its scanDevices once, so each
 * click starts a separate refresh.
 */
package com.daltezo.PX1802;

import android.view.View;

/**
 * Starts a new device list refresh on click.
 */
final class DeviceListScanClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    DeviceListScanClickListener(DeviceListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.scanDevices();
    }
}
