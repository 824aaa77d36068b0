/*
 * Click handler that finishes RGBWActivity and closes that screen, whichever view was clicked.
 */
package com.daltezo.PX1802;

import android.view.View;

final class RgbwCloseListener
    implements android.view.View.OnClickListener
{
    RgbwCloseListener(RGBWActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final RGBWActivity activity;
}
