/*
 * Dialog button listener that renames the captured device to the text the captured field holds at
 * the moment of the click.
 */
package com.daltezo.PX1802;

import android.content.DialogInterface;
import android.widget.EditText;

import com.daltezo.PX1802.Model.DeviceConfig;

final class DeviceListRenameListener implements DialogInterface.OnClickListener {
    final DeviceListActivity activity;
    private final EditText input;
    private final DeviceConfig device;

    DeviceListRenameListener(DeviceListActivity activity2, EditText editText, DeviceConfig deviceConfig) {
        this.activity = activity2;
        this.input = editText;
        this.device = deviceConfig;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is not examined, so any dialog button wired to this listener performs
        // the rename.
        DeviceListActivity.renameDevice(this.activity, this.device, this.input.getText().toString());
    }
}
