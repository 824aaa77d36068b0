/*
 * Radio-group handler that switches ColorTempActivity between its colour panel and its dynamic
 * panel, based on which radio button is checked.
 */
package com.daltezo.PX1802;

import android.widget.RadioGroup;

final class ColorTempModeChangeListener implements RadioGroup.OnCheckedChangeListener {
   final ColorTempActivity activity;

   ColorTempModeChangeListener(ColorTempActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Any other id, including -1 for a cleared group, leaves the current panel as it is.
      if(checkedId == R.id.rdbtnColor) {
         this.activity.showColorPanel();
      } else if(checkedId == R.id.rdbtnDynamic) {
         this.activity.showDynamicPanel();
      }

   }
}
