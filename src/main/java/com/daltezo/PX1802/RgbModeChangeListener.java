/*
 * Maps the radio button choices in RGBActivity to its color, music and built-in panels through
 * static helpers.
 */
package com.daltezo.PX1802;

import android.widget.RadioGroup;

final class RgbModeChangeListener
    implements RadioGroup.OnCheckedChangeListener
{
    RgbModeChangeListener(RGBActivity par1)
    {
        activity = par1;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if(i == R.id.rdbtnColor)
        {
            RGBActivity.showColorPanel(activity);
        } else
        if(i == R.id.rdbtnWarmWhite)
        {
            // Checking rdbtnWarmWhite shows the music panel; any id that matches no branch leaves
            // the panels as they are.
            RGBActivity.showMusicPanel(activity);
        } else
        if(i == R.id.rdbtnBuiltIn)
        {
            RGBActivity.showBuiltInPanel(activity);
        }
    }

    final RGBActivity activity;
}
