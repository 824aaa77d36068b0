/*
 * Background task that queries the device at a given address for its info and then opens
 * BrightnessActivity on the UI thread. The progress indicator is hidden first, whatever the
 * outcome.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import java.io.Serializable;

final class BrightnessLoadTask extends AsyncTask
{
    BrightnessLoadTask(DeviceListActivity par1)
    {
        activity = par1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        // Only the first String passed to execute is read, as the device address.
        OperationResult data = DeviceProtocol.queryDeviceInfo(((String[])aobj)[0]);
        return data;
    }

    protected final void onPostExecute(Object obj)
    {
        OperationResult info = (OperationResult)obj; 
        
        activity.getActivity().hideProgress();
        if(info.getCode() == 200){
            Intent intent = new Intent(activity.getActivity(), BrightnessActivity.class);
            intent.putExtra("LEDDeviceStateInfo", (Serializable)info.getData());         
            activity.getActivity().startActivity(intent);
        }else {
            // On any code other than 200 the screen still opens, just without the state extra, and
            // a long toast reports the failed load.
            Intent intent = new Intent(activity.getActivity(), BrightnessActivity.class);
            activity.getActivity().startActivity(intent);
            Toast.makeText(activity.getActivity(), activity.getString(R.string.txt_Load_status_failed), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(info);
    }

    final DeviceListActivity activity;
}
