/*
 * Switches BrightnessActivity between its color and dynamic panels as the user picks a radio
 * button.
 */
package com.daltezo.PX1802;

import android.widget.RadioGroup;

final class BrightnessModeChangeListener
    implements RadioGroup.OnCheckedChangeListener
{
    BrightnessModeChangeListener(BrightnessActivity par1)
    {
        activity = par1;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Any other checked id changes nothing, including the -1 that a cleared group reports.
        if(i == R.id.rdbtnColor)
        {
            activity.showColorPanel();
        } else
        if(i == R.id.rdbtnDynamic)
        {
            activity.showDynamicPanel();
        }
    }

    final BrightnessActivity activity;
}
