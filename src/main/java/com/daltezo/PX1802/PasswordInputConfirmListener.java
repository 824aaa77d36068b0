package com.daltezo.PX1802;

import android.content.DialogInterface;
import android.widget.EditText;

import com.daltezo.PX1802.Model.DeviceConfig;

/**
 * Reads the typed password when the button is pressed, not when the dialog is built, and passes it
 * along with the device.
 */
final class PasswordInputConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    PasswordInputConfirmListener(SettingDeviceActivity par1, EditText par2, DeviceConfig par3)
    {
        activity = par1;
        passwordInput = par2;
        device = par3;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String password = passwordInput.getText().toString();
        activity.saveDeviceName(device, password);
    }

    final SettingDeviceActivity activity;
    private final EditText passwordInput;
    private final DeviceConfig device;
}
