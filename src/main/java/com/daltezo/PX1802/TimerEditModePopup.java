/*
 * Timer mode popup tied to one timer editor. The context and device type go to the superclass, and
 * each confirm writes the five bytes onto the editor's editItem and then redraws the editor from
 * that same item.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.popup.TimerModePopup;

/**
 * Mode picker that stores the chosen action parameters on the timer.
 */
final class TimerEditModePopup extends TimerModePopup {
   final TimerEditActivity activity;

   TimerEditModePopup(TimerEditActivity activity, Context context, int deviceType) {
      super(context, deviceType);
      this.activity = activity;
   }

   @Override
   public final void onConfirm(byte first, byte second, byte third, byte fourth, byte fifth) {
      // The five bytes pass through in the order the popup gives them.
      this.activity.editItem.setActionParams(first, second, third, fourth, fifth);
      TimerEditActivity.refreshView(this.activity, this.activity.editItem);
   }
}
