/*
 * Click handler that finishes the Activity returned by SettingActivity.getActivity and closes that
 * screen, whichever view was clicked.
 */
package com.daltezo.PX1802;

import android.view.View;

final class SettingCloseListener implements android.view.View.OnClickListener
{
    SettingCloseListener(SettingActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        activity.getActivity().finish();
    }

    final SettingActivity activity;
}
