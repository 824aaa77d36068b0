/*
 * Background task that queries a device's timers through DeviceProtocol. On success it fills the
 * timer list and shows the schedule's start time. On failure it offers a retry dialog. The address
 * queried is the first string passed to execute, while a retry reuses the constructor's address,
 * so the two can differ.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;

import com.daltezo.PX1802.Model.TimerSchedule;
import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import smb.util.DateFormatter;

final class TimerListLoadTask extends AsyncTask {
   final TimerListActivity activity;
   private final String address;

   TimerListLoadTask(TimerListActivity activity, String address) {
      this.activity = activity;
      this.address = address;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // Only the first element of the String[] passed to execute is used.
      return DeviceProtocol.queryTimers(((String[])params)[0]);
   }

   @Override
   protected final void onPostExecute(Object result) {
      OperationResult operationResult = (OperationResult)result;
      this.activity.hideProgress();
      // Only code 200 counts as success. The data is then a TimerSchedule: its items fill the list
      // and its startTime is formatted into the time view.
      if(operationResult.getCode() == 200) {
         TimerSchedule schedule = (TimerSchedule)operationResult.getData();
         TimerListActivity.setTimerItems(this.activity, schedule.items);
         String time = DateFormatter.format(schedule.startTime.getTime());
         this.activity.deviceTimeView.setText(time);
      } else {
         // Retry reloads using the constructor's address; declining closes the screen.
         this.activity.showConfirm(this.activity.getString(R.string.TIMER_Load_timer_failed), this.activity.getString(R.string.TIMER_Load_timer_failed_try_again), new TimerListLoadRetryListener(this, this.address));
      }

      super.onPostExecute(operationResult);
   }
}
