/*
 * Background task that queries the state of the device at a given address and then opens
 * RGBActivity on the UI thread. It hides the progress indicator first.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import java.io.Serializable;

final class RgbLoadTask extends AsyncTask
{
    RgbLoadTask(DeviceListActivity par1)
    {
        activity = par1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        // Only the first String passed to execute is read, as the address.
        OperationResult data = DeviceProtocol.queryState(((String[])aobj)[0]);
        return data;
    }

    protected final void onPostExecute(Object obj)
    {
        OperationResult state = (OperationResult)obj; 
        
        activity.getActivity().hideProgress();
        if(state.getCode() == 200){
            Intent intent = new Intent(activity.getActivity(), RGBActivity.class);
            intent.putExtra("LEDDeviceStateInfo", (Serializable)state.getData());         
            activity.getActivity().startActivity(intent);
        }else {
            // On any code other than 200 the screen still opens, without the state extra, and a
            // long toast reports the failed load.
            Intent intent = new Intent(activity.getActivity(), RGBActivity.class);
            activity.getActivity().startActivity(intent);
            Toast.makeText(activity.getActivity(), activity.getString(R.string.txt_Load_status_failed), Toast.LENGTH_LONG).show();
        }
        super.onPostExecute(state);
    }

    final DeviceListActivity activity;
}
