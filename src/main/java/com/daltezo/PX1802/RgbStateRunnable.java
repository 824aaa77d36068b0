package com.daltezo.PX1802;

/**
 * Applies the screen state for the loaded run mode; every mode except 1 gets setCapState.
 */
final class RgbStateRunnable
    implements Runnable
{
    RgbStateRunnable(RGBActivity par1)
    {
        activity = par1;
    }

    public final void run()
    {
        // Mode 1 is the built-in program mode
        if(activity.deviceState.getRunMode() == 1)
        {
        	activity.setBuiltinState();
        } else
        {
        	activity.setCapState();
        }
    }

    final RGBActivity activity;
}
