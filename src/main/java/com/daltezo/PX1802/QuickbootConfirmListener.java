/*
 * Applies the answer to the quick start note: yes saves the setting as enabled in AppPreferences.
 */
package com.daltezo.PX1802;

import com.daltezo.PX1802.Common.AppPreferences;

import smb.android.controls.ResultCallback;

final class QuickbootConfirmListener
    implements ResultCallback
{
    QuickbootConfirmListener(QuickbootClickListener par1)
    {
        owner = par1;
    }

    public final void onResult(boolean flag)
    {
        if(flag)
        {
            AppPreferences.getInstance().setEnableQuickStart(true);
        } else
        {
            // No unchecks the box again and leaves the stored preference unchanged.
            owner.activity.quickStartCheckBox.setChecked(false);
        }
    }

    private final QuickbootClickListener owner;
}
