package com.daltezo.PX1802;

import android.view.View;

/**
 * Forwards the click to openCustomModes; the clicked view is ignored.
 */
final class RgbwActionListener implements android.view.View.OnClickListener
{
    RgbwActionListener(RGBWActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        activity.openCustomModes();
    }

    final RGBWActivity activity;
}
