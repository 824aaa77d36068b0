/*
 * Radio-group handler that maps the checked button id to one of three panel methods on
 * ColorTempActivityBulb, so one panel is chosen per selection.
 */
package com.daltezo.PX1802;

import android.widget.RadioGroup;

final class ColorTempBulbModeChangeListener implements RadioGroup.OnCheckedChangeListener {
   final ColorTempActivityBulb activity;

   ColorTempBulbModeChangeListener(ColorTempActivityBulb activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Ids other than rdbtnCCT, rdbtnCW and rdbtnWW fall through and change nothing. This
      // includes the -1 a RadioGroup reports when it is cleared.
      if(checkedId == R.id.rdbtnCCT) {
         this.activity.showCctPanel();
      } else if(checkedId == R.id.rdbtnCW) {
         this.activity.showCwPanel();
      } else if(checkedId == R.id.rdbtnWW) {
         this.activity.showWwPanel();
      }

   }
}
