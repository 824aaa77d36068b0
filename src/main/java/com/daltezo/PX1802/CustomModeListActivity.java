/*
 * Lists the stored custom modes and routes to the editor. onCreate wires the buttons, the list and
 * the adapter's item listener, and opens a blank editor at once when no mode is stored. onStart
 * reloads every mode into the adapter each time the screen becomes visible, so changes made in
 * CustomEditModeActivity show up on return. The helpers start the editor with "ip" and "modeUniID"
 * extras (an empty id means a new mode), broadcast a stored mode to the devices, or delete a mode
 * from both storage and the list.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.daltezo.PX1802.adapter.ModeListAdapter;
import com.daltezo.PX1802.data.ColorItem;
import com.daltezo.PX1802.data.CustomMode;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

import java.util.ArrayList;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class CustomModeListActivity extends SMBActivityBase {
	ListView listView;
	Button backButton,addButton;
	AutofitTextView  titleView;
	ArrayList modes;
	ModeListAdapter modeAdapter;
	 
	String ip ="";
	
	 final void openNewMode()
	 {
			Intent refreshIntent = new Intent(this,CustomEditModeActivity.class);
			  
			 Bundle adb = new Bundle();
			 adb.putString("ip", ip);
			 // CustomEditModeActivity treats an empty id as a request for a new mode.
			 adb.putString("modeUniID", "");
			 refreshIntent.putExtras(adb);
			 this.startActivity(refreshIntent); 
	 }
	 static void editMode(CustomModeListActivity activity, CustomMode mode)
	 {
			Intent editIntent = new Intent(activity,CustomEditModeActivity.class);
			  
			 Bundle adb = new Bundle();
			 adb.putString("ip", activity.ip);
			 adb.putString("modeUniID", mode.getUniId());
			 editIntent.putExtras(adb);
			 activity.startActivity(editIntent); 
	 }
	 static void playMode(CustomMode mode)
	 {
		 // The command always carries 16 slots. A slot whose colour number (i+1) has no stored
		 // ColorItem stays 0, Java's default for int arrays.
		 int[] colors = new int[16];
		 for(int i=0;i<colors.length;i++)
		 {
			 ColorItem item = mode.getColorByNo(i+1);
			 if(item != null)
				 colors[i] = item.getColor();
		 }
		 byte[] data = CommandBuilder.buildPixelCommand(colors, mode.getSpeed(), mode.getRunModeType());
		 DeviceManager.broadcastData(data);
	 }
	 static void removeMode(CustomModeListActivity activity, CustomMode mode)
	 {
		 // The mode is deleted from storage first, then from the in-memory list. That list is the
		 // one passed to the adapter in onStart, so the notify call redraws it without the mode.
		 ModeManager.deleteMode(activity, mode.getUniId());
		 activity.modes.remove(mode);
		 activity.modeAdapter.notifyDataSetChanged();
	 }
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_custom_modelist);
			if(DeviceManager.getInstance() == null)
			{
				Intent newIntent = new Intent(this,DeviceListActivity.class);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(newIntent);
				this.finish();
			}
			else
			{
		    	listView = (ListView)findViewById(R.id.lstView);
		    	backButton = (Button)findViewById(R.id.btnBack);
		    	addButton = (Button)findViewById(R.id.btnAdd);
		    	titleView = (AutofitTextView)findViewById(R.id.tvTitle);
		    	
		    	addButton.setOnClickListener(new CustomModeListAddClickListener(this));
		    	backButton.setOnClickListener(new CustomModeListFinishListener(this));
		    	listView.setOnItemClickListener(new CustomModeListItemClickListener(this));
	        	 
	        	ip = getIntent().getStringExtra("ip");
		    	    
		    	modeAdapter = new ModeListAdapter(this);
		    	modeAdapter.setListener(new CustomModeListItemListener(this));
		    	// With no stored modes the editor opens straight away. Because onStart reloads on
		    	// return, a mode saved there appears in this list.
		    	if(ModeManager.countModes(this) == 0)
				 openNewMode();
			}
	}
	 
	@Override
	 protected void onStart() 
	 { 
		   // The list is reloaded on every start rather than once in onCreate, so modes saved or
		   // deleted elsewhere are always picked up.
		   modes = ModeManager.loadAllModes(this);
		   modeAdapter.setItems(modes);
		   listView.setAdapter(modeAdapter);
		   
		super.onStart();
	 }
	
	 @Override
	 protected void onStop()
	 {
		 super.onStop();
	 }
}
