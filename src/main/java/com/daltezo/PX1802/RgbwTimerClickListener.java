/*
 * Reads the shared selection from the DeviceManager singleton at click time. The timer screen
 * therefore sees the devices selected when the button is pressed, not when the listener was made.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.view.View;

import com.daltezo.PX1802.led.DeviceManager;

import java.util.ArrayList;

/**
 * Opens the timer list for the selected devices, passing their names, the manager's mode and
 * isNewTimerBugFixed.
 */
final class RgbwTimerClickListener implements android.view.View.OnClickListener
{
    RgbwTimerClickListener(RGBWActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
    	ArrayList list = DeviceManager.getInstance().getSelectedNames();
        Intent intent = new Intent(activity.getActivity(), TimerListActivity.class);
        intent.putStringArrayListExtra("AddressList", list);
        intent.putExtra("DeviceType", DeviceManager.getInstance().getMode());
        // isNewTimerBugFixed is also read from the activity at click time.
        intent.putExtra("IsNewTimerBugFixed", activity.isNewTimerBugFixed);
        activity.getActivity().startActivity(intent);
    }

    final RGBWActivity activity;
}
