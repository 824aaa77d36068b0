/*
 * Switch handler for a timer's enable state. Turning it on shows the mode layout and marks the
 * edited item active. Turning it off hides the layout and either resets the item's action or marks
 * the item inactive. In every case the item's view is redrawn afterwards.
 */
package com.daltezo.PX1802;

import android.view.View;
import android.widget.CompoundButton;

import com.daltezo.PX1802.Model.DeviceConfig;

final class TimerEditEnableListener implements CompoundButton.OnCheckedChangeListener {
   final TimerEditActivity activity;

   TimerEditEnableListener(TimerEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if(isChecked) {
         this.activity.modeLayout.setVisibility(View.VISIBLE);
         this.activity.editItem.setActive(true);
      } else {
         this.activity.modeLayout.setVisibility(View.GONE);
         // For typeRgbw devices without isNewTimerBugFixed, switching off resets the action
         // instead of just deactivating the timer.
         if(this.activity.deviceType == DeviceConfig.typeRgbw && !this.activity.isNewTimerBugFixed) {
            this.activity.editItem.resetAction();
         } else {
            this.activity.editItem.setActive(false);
         }
      }

      // The refresh runs after both branches, so the view always shows the item state just set.
      TimerEditActivity.refreshView(this.activity, this.activity.editItem);
   }
}
