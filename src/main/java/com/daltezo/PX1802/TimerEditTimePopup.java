/*
 * Time picker popup tied to one timer editor: the context goes to the superclass, and each confirm
 * hands hour and minute to editItem's setTime before refreshing the editor.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.popup.TimerPickerPopup;

/**
 * Time picker that writes the chosen time into the timer being edited.
 */
final class TimerEditTimePopup extends TimerPickerPopup {
   final TimerEditActivity activity;

   TimerEditTimePopup(TimerEditActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public final void onConfirm(int hour, int minute) {
      // The time is set before the redraw so the view shows the new value.
      this.activity.editItem.setTime(hour, minute);
      TimerEditActivity.refreshView(this.activity, this.activity.editItem);
   }
}
