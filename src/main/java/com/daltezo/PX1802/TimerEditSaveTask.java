/*
 * Background task that builds one timer command from the given list and sends it to the selected
 * devices through DeviceManager. It then waits one second. Afterwards, on the UI thread, it hides
 * progress and closes the editor with RESULT_FIRST_USER.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;

import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

import java.util.ArrayList;

import smb.util.ByteUtil;

final class TimerEditSaveTask extends AsyncTask {
   final TimerEditActivity activity;
   private final ArrayList timers;

   TimerEditSaveTask(TimerEditActivity activity, ArrayList timers) {
      this.activity = activity;
      this.timers = timers;
   }

   private Boolean sendTimerSettings() {
      DeviceManager manager = DeviceManager.getInstance();
      byte[] command = CommandBuilder.buildTimerCommand(this.timers);
      String log = "Set Time:" + ByteUtil.bytesToString(command);
      manager.sendToSelected(command);

      // An interrupted sleep is ignored and the method still returns true. No reply from the
      // device is read.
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
      // sendTimerSettings only ever returns true, so this branch runs on every completion.
      if(success.booleanValue()) {
         // RESULT_FIRST_USER is the result code the calling activity receives in onActivityResult.
         this.activity.setResult(TimerEditActivity.RESULT_FIRST_USER);
         this.activity.finish();
      }

      super.onPostExecute(success);
   }
}
