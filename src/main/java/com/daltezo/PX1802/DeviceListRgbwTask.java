/*
 * Background task that queries lamp state for the device whose id is the first execute argument,
 * then opens the RGBW control screen on the UI thread.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import java.io.Serializable;

final class DeviceListRgbwTask extends AsyncTask<String, Integer, OperationResult> {
    final DeviceListActivity activity;

    DeviceListRgbwTask(DeviceListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    protected final OperationResult doInBackground(String... strArr) {
        return DeviceProtocol.queryLamp(strArr[0]);
    }

    @Override
    protected final void onPostExecute(OperationResult operationResult) {
        // The progress indicator is hidden on both outcomes.
        this.activity.getActivity().hideProgress();
        // Code 200 passes the state as the RGBWDeviceStateInfo extra; any other code opens the
        // screen without state and shows a load-failure toast.
        if (operationResult.getCode() == 200) {
            Intent intent = new Intent(this.activity.getActivity(), RGBWActivity.class);
            intent.putExtra("RGBWDeviceStateInfo", (Serializable) operationResult.getData());
            this.activity.getActivity().startActivity(intent);
        } else {
            this.activity.getActivity().startActivity(new Intent(this.activity.getActivity(), RGBWActivity.class));
            Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.txt_Load_status_failed), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(operationResult);
    }
}
