/*
 * Handles clicks on the quick start checkbox in SettingActivity and saves the setting in
 * AppPreferences.
 */
package com.daltezo.PX1802;

import android.view.View;

import com.daltezo.PX1802.Common.AppPreferences;

final class QuickbootClickListener
    implements android.view.View.OnClickListener
{
    QuickbootClickListener(SettingActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        // Turning quick start on needs confirmation through QuickbootConfirmListener; turning it
        // off is saved right away.
        if(activity.quickStartCheckBox.isChecked())
        {
            activity.getActivity().showConfirm("", activity.getString(R.string.Quickboot_Note), new QuickbootConfirmListener(this));
        } else
        {
            AppPreferences.getInstance().setEnableQuickStart(false);
        }
    }

    final SettingActivity activity;
}
