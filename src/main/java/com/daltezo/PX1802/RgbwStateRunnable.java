package com.daltezo.PX1802;

/**
 * Applies the screen state for the loaded run mode; every mode except 1 gets showColorPage.
 */
final class RgbwStateRunnable
    implements Runnable
{
    RgbwStateRunnable(RGBWActivity par1)
    {
        activity = par1;
    }

    public final void run()
    {
        // Mode 1 is the built-in program mode
        if(activity.deviceState.getKind() == 1)
        {
        	activity.showBuiltInPage();
        } else
        {
        	activity.showColorPage();
        }
    }

    final RGBWActivity activity;
}
