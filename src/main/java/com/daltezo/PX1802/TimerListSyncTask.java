/*
 * Background task that reads a device's clock through DeviceProtocol.queryClock, using the first
 * string passed to execute. On code 200 it formats the returned Calendar into the device time
 * view.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import java.util.Calendar;

import smb.util.DateFormatter;

final class TimerListSyncTask extends AsyncTask {
   final TimerListActivity activity;

   TimerListSyncTask(TimerListActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object... param) {
      return DeviceProtocol.queryClock(((String[])param)[0]);
   }

   @Override
   protected final void onPostExecute(Object result) {
      OperationResult operationResult = (OperationResult)result;
      // Any other code keeps the previous time text, and no error is shown.
      if(operationResult.getCode() == 200) {
         String time = DateFormatter.format(((Calendar)operationResult.getData()).getTime());
         this.activity.deviceTimeView.setText(time);
      }

      super.onPostExecute(operationResult);
   }
}
