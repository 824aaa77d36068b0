/*
 * Background task that sends one timer command built from the list to the selected devices and
 * pauses one second. It then hides progress and reloads the timers from the first address.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

import java.util.ArrayList;

final class TimerListSaveTask extends AsyncTask {
   final TimerListActivity activity;
   private final ArrayList timers;

   TimerListSaveTask(TimerListActivity activity, ArrayList timers) {
      this.activity = activity;
      this.timers = timers;
   }

   private Boolean sendTimerSettings() {
      DeviceManager.getInstance().sendToSelected(CommandBuilder.buildTimerCommand(this.timers));

      // An interrupted sleep is ignored, and true is returned whatever the device did.
      try {
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         ;
      }

      return Boolean.valueOf(true);
   }

   @Override
   protected final Object doInBackground(Object... params) {
      return this.sendTimerSettings();
   }

   @Override
   protected final void onPostExecute(Object result) {
      Boolean success = (Boolean)result;
      this.activity.hideProgress();
      if(success.booleanValue()) {
         // The list is re-read from addressList[0] after the write, so it shows what the device
         // now reports.
         this.activity.loadTimers(this.activity.addressList[0]);
      }

      super.onPostExecute(success);
   }
}
