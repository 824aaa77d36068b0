/*
 * Dialog button listener holding a SettingDeviceActivity; its onClick takes no action of its own.
 */
package com.daltezo.PX1802;

import android.content.DialogInterface;

final class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{
    DialogDismissListener(SettingDeviceActivity par1)
    {
        activity = par1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final SettingDeviceActivity activity;
}
