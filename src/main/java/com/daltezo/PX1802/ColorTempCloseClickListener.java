/*
 * Click handler that closes the colour-temperature screen by calling finish() on the
 * ColorTempActivity it was built with.
 */
package com.daltezo.PX1802;

import android.view.View;

final class ColorTempCloseClickListener implements View.OnClickListener {
   final ColorTempActivity activity;

   ColorTempCloseClickListener(ColorTempActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.finish();
   }
}
