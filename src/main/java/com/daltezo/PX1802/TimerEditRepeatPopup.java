/*
 * Weekday picker tied to one timer editor. A confirm builds a fresh seven-entry day array from the
 * chosen options, indexed by option id minus one, writes it to editItem with that item's current
 * hour and minute, and redraws the editor.
 */
package com.daltezo.PX1802;

import android.content.Context;

import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.popup.MultiPickerPopup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Weekday picker that replaces the timer's days with the chosen set.
 */
final class TimerEditRepeatPopup extends MultiPickerPopup {
   final TimerEditActivity activity;

   TimerEditRepeatPopup(TimerEditActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public final void onConfirm(ArrayList options) {
      // Hour and minute are carried over so only the days change.
      int hour = this.activity.editItem.hour;
      int minute = this.activity.editItem.minute;
      // Days not chosen stay false; an empty choice clears them all.
      boolean[] days = new boolean[7];
      Iterator iterator = options.iterator();

      // option ids are 1-based weekday numbers
      while(iterator.hasNext()) {
         // An id outside 1 to 7 would fall outside the array and throw.
         days[((NamedOption)iterator.next()).id - 1] = true;
      }

      // Example: options with ids 1 and 7 set days[0] and days[6]; the other five stay false.
      this.activity.editItem.setTimeAndDays(hour, minute, days);
      TimerEditActivity.refreshView(this.activity, this.activity.editItem);
   }
}
