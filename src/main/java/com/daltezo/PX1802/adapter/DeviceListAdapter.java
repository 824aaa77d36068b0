/*
 * List adapter for device rows. It subclasses need only supply onDeviceChecked. getView inflates a
 * row per call and fills it from the DeviceConfig at that position: a detail line, a status view
 * chosen by connectionState, a type icon and a title. A checkbox whose enabled state follows
 * filterType completes the row. Checkbox clicks go through DeviceCheckListener, which writes
 * device.enabled and then calls onDeviceChecked. The devices list is held by reference, so callers
 * that change it must notify the adapter themselves.
 */
package com.daltezo.PX1802.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.DeviceConfig;

import java.util.ArrayList;

public abstract class DeviceListAdapter extends BaseAdapter
{

	/**
	 * Elements are cast to DeviceConfig on every read.
	 */
	ArrayList devices;
	Context context;
	LayoutInflater inflater;
	
    /**
     * typeUnknown means no filter. Any other value lets only devices of that device type
     * be checked.
     */
    int filterType = DeviceConfig.typeUnknown;
    

    public DeviceListAdapter( Context context, ArrayList devices )
    {
        this.devices = devices;
        this.context = context;
        // The inflater is fetched once here and reused for every row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Called by DeviceCheckListener after device.enabled has been updated from the checkbox.
     */
    public abstract void onDeviceChecked();
    
    public final void setFilterType(int filtertype)
    {
    	filterType = filtertype;
    }
    
    public final DeviceConfig getDeviceAt( int index )
    {
    	// An index outside 0..size-1 throws IndexOutOfBoundsException.
    	return (DeviceConfig) devices.get(index);
  	}
    
	@Override
	public int getCount()
	{
		return devices.size();
	}

	@Override
	public Object getItem(int i)
	{
		return getDeviceAt(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The id is the position itself.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
    {
		// A new row is inflated with a null parent on each call.
		View itemView = inflater.inflate(R.layout.uc_cell_deivce_list, null);
		TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
		TextView tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
		ImageView ivImg = (ImageView) itemView.findViewById(R.id.ivImage);
		CheckBox chkSelect = (CheckBox) itemView.findViewById(R.id.chkSelect);
		ImageView ivOnline = (ImageView) itemView.findViewById(R.id.ivOnline);
		ImageView ivConnFailed = (ImageView) itemView.findViewById(R.id.ivConnFailed);
		ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
		TextView tvNot = (TextView) itemView.findViewById(R.id.tvErrorNote);
		DeviceConfig device = (DeviceConfig) devices.get(i);
		RelativeLayout layoutCheck = (RelativeLayout) itemView.findViewById(R.id.layoutCheck);
        // Only typeRgbSortable devices show the color order under the serial.
        if (device.getDeviceType() == DeviceConfig.typeRgbSortable)
        {
            // Produces two lines, the serial, then the RGB_Sort label, a colon and the color order
            // name.
            tvDetail.setText(device.getSerial() + "\n" + context.getString(R.string.RGB_Sort) + ":" + device.getColorOrderName());
        } else
        {
            tvDetail.setText(device.getSerial());
        }
        // All status views are hidden first, then the connectionState branch shows one of them: the
        // checkbox, the progress bar, or the failure icon with its note.
        ivOnline.setVisibility(View.GONE);
        ivConnFailed.setVisibility(View.INVISIBLE);
        chkSelect.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        tvNot.setVisibility(View.GONE);
        if (device.connectionState == DeviceConfig.stateActive)
        {
            chkSelect.setVisibility(View.VISIBLE);
            // Only an active device shows its enabled flag. The connecting and inactive branches
            // force the box unchecked, and any other state leaves every status view hidden.
            chkSelect.setChecked(device.enabled);
        } else
        if (device.connectionState == DeviceConfig.stateConnecting)
        {
            progressBar.setVisibility(View.VISIBLE);
            chkSelect.setChecked(false);
        } else
        if (device.connectionState == DeviceConfig.stateInactive)
        {
            ivConnFailed.setVisibility(View.VISIBLE);
            tvNot.setVisibility(View.VISIBLE);
            chkSelect.setChecked(false);
        }
        // The icon follows the device type. typeColorTemp and typeColorTempBulb share an icon, and
        // any unmatched type gets the unknown icon.
        if (device.getDeviceType() == DeviceConfig.typeRgb || device.getDeviceType() == DeviceConfig.typeRgbSortable)
        {
            ivImg.setImageResource(R.drawable.selete_color);
        } else
        if (device.getDeviceType() == DeviceConfig.typeBrightness)
        {
            ivImg.setImageResource(R.drawable.selete_black);
        } else
        if (device.getDeviceType() == DeviceConfig.typeColorTemp){
            ivImg.setImageResource(R.drawable.selete_two);
        }else if(device.getDeviceType() == DeviceConfig.typeColorTempBulb){
            ivImg.setImageResource(R.drawable.selete_two);
        }else if(device.getDeviceType() == DeviceConfig.typeRgbw){
            ivImg.setImageResource(R.drawable.selete_rgbw);
        }else {
            ivImg.setImageResource(R.drawable.selete_color_unkown);
        }
		// Title order is: a non-null, non-empty address, then the connecting text, then the
		// unknown-controller text, then txt_Long_press_modify. An empty address on a connecting
		// device of unknown type shows txt_Connecting, because connecting is tested first.
		String address = device.getAddress();
        if (address != null && !address.equalsIgnoreCase(""))
        {
            tvTitle.setText(address);
        } else
        if (device.connectionState == DeviceConfig.stateConnecting)
        {
            tvTitle.setText(R.string.txt_Connecting);
        } else
        if (device.getDeviceType() == DeviceConfig.typeUnknown)
        {
            tvTitle.setText(R.string.txt_Unknown_controller);
        } else
        {
            tvTitle.setText(R.string.txt_Long_press_modify);
        }
        // Every touch on layoutCheck is consumed by ConsumeTouchListener.
        layoutCheck.setOnTouchListener(new ConsumeTouchListener(this));
        // While a filter is set, devices of another device type get a disabled checkbox.
        if (filterType != DeviceConfig.typeUnknown
            && device.getDeviceType() != filterType) {
            // With filterType typeRgb, a typeBrightness row gets a disabled box, while a typeRgb
            // row stays enabled.
            chkSelect.setEnabled(false);
        }else{
            chkSelect.setEnabled(true);
        }
        // Each row gets its own listener bound to the device at this position.
        chkSelect.setOnClickListener(new DeviceCheckListener(this, device));
        return itemView;
    }
}
