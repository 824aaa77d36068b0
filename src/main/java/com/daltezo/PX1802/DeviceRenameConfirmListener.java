/*
 * Dialog button handler for renaming a device. It holds the settings activity, the name field and
 * the device given at construction, and on a click passes the field's text as a String, with that
 * device, to saveDeviceName. Which dialog or button fired is not checked.
 */
package com.daltezo.PX1802;

import android.content.DialogInterface;
import android.widget.EditText;

import com.daltezo.PX1802.Model.DeviceConfig;

/**
 * Reads the typed name when the button is pressed, not when the dialog is built, and passes it
 * along with the device.
 */
final class DeviceRenameConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    DeviceRenameConfirmListener(SettingDeviceActivity activity, EditText nameInput, DeviceConfig device)
    {
        this.activity = activity;
        this.nameInput = nameInput;
        this.device = device;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String name = nameInput.getText().toString();
        activity.saveDeviceName(device, name);
    }

    final SettingDeviceActivity activity;
    private final EditText nameInput;
    private final DeviceConfig device;
}
