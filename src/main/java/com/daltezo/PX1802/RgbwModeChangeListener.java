/*
 * Switches RGBWActivity between its color, music and built-in pages as the checked radio button
 * changes.
 */
package com.daltezo.PX1802;

import android.widget.RadioGroup;

final class RgbwModeChangeListener
    implements RadioGroup.OnCheckedChangeListener
{
    RgbwModeChangeListener(RGBWActivity par1)
    {
        activity = par1;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if(i == R.id.rdbtnColor)
        {
            activity.showColorPage();
        } else
        if(i == R.id.rdbtnWarmWhite)
        {
            // rdbtnWarmWhite selects the music page; ids that match no branch are ignored.
            activity.showMusicPage();
        } else
        if(i == R.id.rdbtnBuiltIn)
        {
            activity.showBuiltInPage();
        }
    }

    final RGBWActivity activity;
}
