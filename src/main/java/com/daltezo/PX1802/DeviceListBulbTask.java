/*
 * Background task that queries the work mode of the device whose id is the first execute argument,
 * then opens the bulb colour-temperature screen on the UI thread.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import java.io.Serializable;

final class DeviceListBulbTask extends AsyncTask<String, Integer, OperationResult> {
    final DeviceListActivity activity;

    DeviceListBulbTask(DeviceListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    protected final OperationResult doInBackground(String... strArr) {
        return DeviceProtocol.queryWorkMode(strArr[0]);
    }

    @Override
    protected final void onPostExecute(OperationResult operationResult) {
        // The progress indicator is hidden on both outcomes.
        this.activity.getActivity().hideProgress();
        Intent intent;
        // Code 200 passes the returned state as the LEDDeviceStateInfo extra; any other code still
        // opens the screen, without state, and shows a load-failure toast.
        if (operationResult.getCode() == 200) {
            intent = new Intent(this.activity.getActivity(), ColorTempActivityBulb.class);
            intent.putExtra("LEDDeviceStateInfo", (Serializable) operationResult.getData());
            this.activity.getActivity().startActivity(intent);
        } else {
            this.activity.getActivity().startActivity(new Intent(this.activity.getActivity(), ColorTempActivityBulb.class));
            Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.txt_Load_status_failed), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(operationResult);
    }
}
