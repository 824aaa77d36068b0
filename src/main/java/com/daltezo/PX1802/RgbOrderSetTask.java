/*
 * Background task that sends a new wire color order to the device at a given address. Back on the
 * UI thread it records the order in SettingDeviceActivity's device and label.
 */
package com.daltezo.PX1802;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

final class RgbOrderSetTask extends AsyncTask
{
    RgbOrderSetTask(SettingDeviceActivity par1, int par2)
    {
        activity = par1;
        
        // Kept so that the same order number can be written to the local device after the device
        // accepts it.
        sequenceNumber = par2;
    }

    protected final Object doInBackground(Object aobj[])
    {
         OperationResult info = DeviceProtocol.setWireSort(((String[]) aobj)[0], sequenceNumber); 
         return info;
    }

    protected final void onPostExecute(Object obj)
    {
            OperationResult result = (OperationResult) obj;

            activity.getActivity().hideProgress();
            if (result.getCode() == 200) {
                // A null device skips the local update, even though the send itself succeeded.
                if (activity.device != null) {
                    activity.device.setColorOrder(sequenceNumber);
                    activity.wireSortText.setText(activity.device.getColorOrderName());
                } 
            } else {
                String msg = (new StringBuilder()).append("SendLightNumAnsy failed:").append(result.getMessage()).toString();

                Toast.makeText(activity.getActivity(), "设定RGB排序失败", Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }

    private final int sequenceNumber;
    final SettingDeviceActivity activity;
}
