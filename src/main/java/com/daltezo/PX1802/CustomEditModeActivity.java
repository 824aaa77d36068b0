/*
 * Edits one stored custom LED program and previews it on the devices. onCreate binds the widgets
 * and their listeners, then loads the mode named by the "modeUniID" extra or creates a new one,
 * and loadMode copies it into the name field, speed bar, run-type radio group and colour view.
 * onStart switches the devices on and running and broadcasts the current edit as a pixel command.
 * saveMode reads the widgets back into the same CustomMode, stores the mode and its colours, and
 * closes the screen. The speed bar always holds speed minus one, in both directions.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.daltezo.PX1802.View.Color16View;
import com.daltezo.PX1802.data.ColorItem;
import com.daltezo.PX1802.data.ColorItemDao;
import com.daltezo.PX1802.data.CustomMode;
import com.daltezo.PX1802.data.CustomModeDao;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

@SuppressWarnings("deprecation")
public class CustomEditModeActivity extends SMBActivityBase {
	Button backButton;
	Button saveButton;
	AutofitTextView  titleView;
	EditText nameEdit;
	Color16View colorView;
	RadioGroup modeGroup;
	RadioButton gradualButton,jumpButton,strobeButton;
  	TextView speedValue;
  	SeekBar speedBar;
  	ToggleButton runToggle,powerToggle;
	CustomMode mode;
  	
	SeekBar.OnSeekBarChangeListener speedListener = new CustomEditModeSeekBarListener(this);
  	
	String ip = "";
	
	/**
	 * Maps the checked radio button to a run type: rb_Gradual gives MODE_TYPE_0, rb_Juimp
	 * MODE_TYPE_3 and rb_Strobe MODE_TYPE_1. Any other id, including no checked button, falls back
	 * to MODE_TYPE_2.
	 */
	final int getMode()
	{
		if(modeGroup.getCheckedRadioButtonId() == R.id.rb_Gradual)
			return ModeManager.MODE_TYPE_0; 
 		
		else if(modeGroup.getCheckedRadioButtonId() == R.id.rb_Juimp)
			return ModeManager.MODE_TYPE_3;
		
		else if(modeGroup.getCheckedRadioButtonId() == R.id.rb_Strobe)
			return ModeManager.MODE_TYPE_1;
		
		else
		  return ModeManager.MODE_TYPE_2;
	}
	
	private void loadMode(CustomMode mode_)
	{
		nameEdit.setText(mode.getItemName());
		// Progress is zero-based, so a stored speed of 5 puts the bar at 4 and the label at "5";
		// saveMode and sendMode add the 1 back.
		speedBar.setProgress(mode_.getSpeed() -1);
		speedValue.setText(String.valueOf(mode_.getSpeed()));
		// A run type outside these three changes no button, so the group keeps the rb_Gradual
		// check set in onCreate.
		if(mode_.getRunModeType() == ModeManager.MODE_TYPE_0)
		  gradualButton.setChecked(true);
		else if(mode_.getRunModeType() == ModeManager.MODE_TYPE_3)
		  jumpButton.setChecked(true);
		else if(mode_.getRunModeType() == ModeManager.MODE_TYPE_1)
		  strobeButton.setChecked(true);
		
		// The colours array is read only for its length. Slot i takes the mode's colour number
		// i+1, and a slot with no stored ColorItem keeps the colour the view already shows.
		int[] colors = colorView.getColors();
		for(int i=0;i<colors.length;i++)
		{
			ColorItem item = mode_.getColorByNo(i+1);
			if(item != null)
			  colorView.setColor(i,item.getColor());
		}
	}
	static void saveMode(CustomEditModeActivity activity)
	{
		activity.mode.setItemName(activity.nameEdit.getText().toString());
		// Inverse of loadMode: bar progress 0 is stored as speed 1.
		activity.mode.setSpeed(activity.speedBar.getProgress()+1);
		activity.mode.setRunModeType(activity.getMode());
		int[] colors = activity.colorView.getColors();
		for(int i=0;i<colors.length;i++)
		{
			ColorItem item = activity.mode.getColorByNo(i+1);
			if(item != null)
			{
				// Existing items are changed in place in mode.colors, so saveAll below writes them
				// back.
				item.setColor(colors[i]);
			}
			else
			{
				// A slot with no stored item gets a new one numbered i+1 and tied to this mode's
				// unique id. It is appended to mode.colors so that it is saved with the rest.
				ColorItem newItem = ModeManager.createColorItem(colors[i], i+1, activity.mode.getUniId());
				activity.mode.colors.add(newItem);
			}
		}
		// The mode is saved before its colour items. The screen then closes only after both saves
		// have run.
		new CustomModeDao(activity).save(activity.mode);
		new ColorItemDao(activity).saveAll(activity.mode.colors);
		Toast.makeText(activity, activity.getString(R.string.str_SaveSuccessfull), Toast.LENGTH_LONG).show();
		activity.finish();
	}
	static void sendPower(boolean isOn)
	{
		byte[] data = CommandBuilder.buildPowerCommand(isOn);
		DeviceManager.broadcastData(data);
	}
	final void sendMode()
	{
	  // Sends the colours, speed and run type as the widgets show them, even if they are not saved
	  // yet.
	  byte[] data = CommandBuilder.buildPixelCommand(colorView.getColors(),speedBar.getProgress()+1 , getMode());
	  DeviceManager.broadcastData(data);
	} 
	static void sendRun(boolean isOn)
	{
			byte[] data = CommandBuilder.buildModeCommand(isOn);
			DeviceManager.broadcastData(data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_custom_mode);
			// With no device manager the screen sends the user back to the device list, clearing
			// activities above it, and finishes. None of the widget fields are assigned in that
			// case.
			if(DeviceManager.getInstance() == null)
			{
				Intent newIntent = new Intent(this,DeviceListActivity.class);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(newIntent);
				this.finish();
			}
			else
			{
		    	backButton = (Button)findViewById(R.id.btnBack);
		    	titleView = (AutofitTextView)findViewById(R.id.tvTitle);
		    	saveButton = (Button)findViewById(R.id.btnSave);
		    	nameEdit = (EditText)findViewById(R.id.txtName);
		    	colorView = (Color16View)findViewById(R.id.colorView1);
		    	
		    	modeGroup = (RadioGroup)findViewById(R.id.radioGroup1);
		    	gradualButton = (RadioButton)findViewById(R.id.rb_Gradual);
		    	jumpButton = (RadioButton)findViewById(R.id.rb_Juimp);
		    	strobeButton = (RadioButton)findViewById(R.id.rb_Strobe);
		    	speedValue =(TextView)findViewById(R.id.tvSpeedValue);
		    	speedBar = (SeekBar)findViewById(R.id.seekBarSpeed);
		    	runToggle = (ToggleButton)findViewById(R.id.togglebtn_run);
		    	powerToggle = (ToggleButton)findViewById(R.id.togglebtn_power);
				
				speedBar.setOnSeekBarChangeListener(speedListener);
		
		    	backButton.setOnClickListener(new CustomEditModeFinishListener(this));
		    	saveButton.setOnClickListener(new CustomEditModeSaveClickListener(this));
		    	
		    	modeGroup.check(R.id.rb_Gradual);
		    	modeGroup.setOnCheckedChangeListener(new CustomEditModeRadioListener(this));
				powerToggle.setOnClickListener(new CustomEditModePowerToggleListener(this));
				runToggle.setOnClickListener(new CustomEditModeRunToggleListener(this));
		         
		    	colorView.setListener(new CustomEditModeViewUpdateListener(this));
		    	
		    	ip = getIntent().getStringExtra("ip");
				String id = getIntent().getStringExtra("modeUniID");
			
				// A missing or empty id means a new mode, and the title says so. An existing mode
				// gets a blank title.
				if(id == null || id.equals(""))
				{ 
					titleView.setText(getString(R.string.java_Newmode));
				}
				else
				{
					titleView.setText("");
				}
				
		    	// ModeManager.loadMode may return null, for example for an id it cannot find; the
		    	// null check below covers that.
		    	if(id != null && !id.equalsIgnoreCase(""))
		    	 mode = ModeManager.loadMode(this, id);
		    	
		    	if(mode == null)
		    	{
		    		// A new mode is named with the custom-mode string plus the current time. For
		    		// example, at 14:05 on 3 March the name ends in "03-03 02:05", because "hh" is
		    		// the 12-hour clock.
		    		SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm");
		    		mode = ModeManager.createMode(getString(R.string.str_custom_mode)+""+format.format(new Date()));
		    	}
		    	loadMode(mode);
			}
	}
	@Override
	 protected void onStart() 
	 { 
		   // Runs each time the screen becomes visible. The devices are switched on and set
		   // running, the toggles are set to match, and then the current edit is broadcast as a
		   // preview.
		   sendPower(true);
		   sendRun(true);
		   runToggle.setChecked(true);
		   powerToggle.setChecked(true);
		   sendMode();
		   
		super.onStart();
	 }
	  
	  @Override
	 protected void onStop()
	 { 
		  super.onStop();
	 }
}
