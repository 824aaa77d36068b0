package com.daltezo.PX1802;

import android.view.View;

/**
 * Forwards the click to openCustomModes; the clicked view is ignored.
 */
final class RgbActionListener
    implements android.view.View.OnClickListener
{
    RgbActionListener(RGBActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        RGBActivity.openCustomModes(activity);
    }

    final RGBActivity activity;
}
