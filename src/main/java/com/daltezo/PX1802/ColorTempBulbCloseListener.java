/*
 * Click handler that closes the bulb colour-temperature screen by calling finish() on the
 * ColorTempActivityBulb it was built with.
 */
package com.daltezo.PX1802;

import android.view.View;

final class ColorTempBulbCloseListener implements View.OnClickListener {
   final ColorTempActivityBulb activity;

   ColorTempBulbCloseListener(ColorTempActivityBulb activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.finish();
   }
}
