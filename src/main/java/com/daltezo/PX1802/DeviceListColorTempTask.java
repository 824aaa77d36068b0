/*
 * Background task that queries the work mode of the device whose id is the first execute argument,
 * then opens the colour-temperature screen on the UI thread.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import java.io.Serializable;

final class DeviceListColorTempTask extends AsyncTask<String, Integer, OperationResult> {
    final DeviceListActivity activity;

    DeviceListColorTempTask(DeviceListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    protected final OperationResult doInBackground(String... strArr) {
        return DeviceProtocol.queryWorkMode(strArr[0]);
    }

    @Override
    protected final void onPostExecute(OperationResult operationResult) {
        // The progress indicator is hidden whether or not the query succeeded.
        this.activity.getActivity().hideProgress();
        Intent intent;
        // On code 200 the state goes along as the LEDDeviceStateInfo extra; otherwise the screen
        // opens with no state and a load-failure toast appears.
        if (operationResult.getCode() == 200) {
            intent = new Intent(this.activity.getActivity(), ColorTempActivity.class);
            intent.putExtra("LEDDeviceStateInfo", (Serializable) operationResult.getData());
            this.activity.getActivity().startActivity(intent);
        } else {
            this.activity.getActivity().startActivity(new Intent(this.activity.getActivity(), ColorTempActivity.class));
            Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.txt_Load_status_failed), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(operationResult);
    }
}
