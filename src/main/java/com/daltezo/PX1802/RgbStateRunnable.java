package com.daltezo.PX1802;

/**
 * Applies the screen state for the loaded run mode; every mode except 1 gets showColorPanel.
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
        if(activity.deviceState.getKind() == 1)
        {
        	RGBActivity.showBuiltInPanel(activity);
        } else
        {
        	RGBActivity.showColorPanel(activity);
        }
    }

    final RGBActivity activity;
}
