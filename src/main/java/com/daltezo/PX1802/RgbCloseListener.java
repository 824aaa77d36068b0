/*
 * Click handler that closes RGBActivity by calling finish on it, whichever view was clicked.
 */
package com.daltezo.PX1802;

import android.view.View;

final class RgbCloseListener
    implements android.view.View.OnClickListener
{
    RgbCloseListener(RGBActivity par1)
    {
        activity = par1;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final RGBActivity activity;
}
