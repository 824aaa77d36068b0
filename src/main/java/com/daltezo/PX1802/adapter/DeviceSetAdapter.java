/*
 * Simple list adapter showing a title and a serial for each DeviceConfig in the given list. Every
 * getView call inflates a new row. The title comes from the device type and address, and the
 * detail line always holds the serial.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.DeviceConfig;

import java.util.ArrayList;

public final class DeviceSetAdapter extends BaseAdapter
{

	ArrayList devices;
	Context context;
	LayoutInflater inflater;

	public DeviceSetAdapter( Context context, ArrayList devices ) {
        this.devices = devices; 
        this.context = context; 
        // The inflater is fetched once and reused for every row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   // 先获得一个LayoutInflater实例，然后调用它的inflate()方法就可以给指定的View进行布局
	}

	@Override
	public final int getCount() {
		return devices.size();
	}

	@Override
	public final Object getItem(int index) { 
		// Returns the raw list element, with no cast.
		return devices.get(index);
	}

	@Override
	public final long getItemId(int i) {
		return  i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
        View itemView = inflater.inflate(R.layout.uc_cell_deivce_set, null);
        TextView tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);      //name
        TextView tvDetail = (TextView)itemView.findViewById(R.id.tvDetail);     //serial

        DeviceConfig device = (DeviceConfig) devices.get(i);
        
        String address = device.getAddress();
        // An unknown device type takes priority over the address here, the reverse of
        // DeviceListAdapter, where a nonempty address is shown first.
        if( device.getDeviceType() == DeviceConfig.typeUnknown ) {
        	// Example: a typeUnknown device with a nonempty address still shows
        	// txt_Unknown_controller.
        	tvTitle.setText(R.string.txt_Unknown_controller); 
        } else if( address != null && !address.equalsIgnoreCase("") ) {
        	tvTitle.setText(address);
        } else {
        	// A known type with a null or empty address falls back to str_Unnamed.
        	tvTitle.setText(R.string.str_Unnamed);
        }

        tvDetail.setText(device.getSerial());

        return itemView;
    }

}
