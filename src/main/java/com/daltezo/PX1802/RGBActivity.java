/*
 * Control screen for RGB devices, with three panels in one ViewFlipper: the colour ring as child
 * 0, the music panel as 1 and the built-in programs as 2. onCreate adds them in that order, so the
 * fixed indices in the show methods depend on it. Each show method flips to its panel, hands it
 * the shared ModeConfig and checks the matching segment. The colour and built-in views also pause
 * the music. The ModeConfig comes from the "LEDDeviceStateInfo" extra or is created fresh, and an
 * RgbStateRunnable is posted 500 ms after creation.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltezo.PX1802.View.SegmentedRadioGroup;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.popup.BuiltInProgramControl;
import com.daltezo.PX1802.popup.ColorRingControl;
import com.daltezo.PX1802.popup.MusicPanel;

import smb.android.controls.SMBActivityBase;

@SuppressWarnings("deprecation")
public class RGBActivity extends SMBActivityBase {
	 ViewFlipper viewFlipper;
	 Button backButton;
	 Button customModeButton;
	 TextView titleView;
	 SegmentedRadioGroup segmentGroup;
	 
	 ColorRingControl colorPanel;
	 BuiltInProgramControl builtInPanel;
	 MusicPanel musicPanel;
	 
	ModeConfig deviceState;
	String ip = "";
	
	static void showBuiltInPanel(RGBActivity activity)
	{
		// Index 2 is the built-in panel because it was the third view added in onCreate.
		activity.viewFlipper.setDisplayedChild(2);
		activity.builtInPanel.bindModel(activity.deviceState);
		activity.segmentGroup.check(R.id.rdbtnBuiltIn);
		// Leaving the music view pauses music playback; the colour view does the same.
		activity.musicPanel.pause();
	}
	
	static void showColorPanel(RGBActivity activity)
	{
		activity.viewFlipper.setDisplayedChild(0);
		activity.colorPanel.bindModel(activity.deviceState);
		activity.segmentGroup.check(R.id.rdbtnColor);
		activity.musicPanel.pause();
	}
	
	static void openCustomModes(RGBActivity activity)
	{
		Intent modeIntent = new Intent(activity, CustomModeListActivity.class);
		Bundle adb = new Bundle();
		// Only the ip extra is forwarded. CustomModeListActivity passes it on to the editor.
		adb.putString("ip", activity.ip);
		modeIntent.putExtras(adb);
		activity.startActivity(modeIntent);
	}
	
	static void showMusicPanel(RGBActivity activity)
	{
		activity.viewFlipper.setDisplayedChild(1);
		activity.musicPanel.setMode(activity.deviceState);
		// Index 1 is the music panel. The matching segment has the id rdbtnWarmWhite, and music is
		// not paused here.
		activity.segmentGroup.check(R.id.rdbtnWarmWhite);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb);
        if(DeviceManager.getInstance() == null)
		{
			Intent newIntent = new Intent(this,DeviceListActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newIntent);
			this.finish();
		}
		else
		{
	    	viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
	    	backButton = (Button)findViewById(R.id.btnBack);
	    	customModeButton = (Button)findViewById(R.id.btn_CustomMode);
	    	titleView  = (TextView)findViewById(R.id.tvTitle);
	    	segmentGroup = (SegmentedRadioGroup)findViewById(R.id.segment_Group);
	    	
	    	colorPanel = new ColorRingControl(this);
	    	// The add order sets the ViewFlipper indices that the show methods use.
	    	viewFlipper.addView(colorPanel.getView());
	    	musicPanel = new MusicPanel(this,false);
	    	viewFlipper.addView(musicPanel.getView());
	    	builtInPanel = new BuiltInProgramControl(this);
	    	viewFlipper.addView(builtInPanel.getView());
	    			
			backButton.setOnClickListener(new RgbCloseListener(this));
	    	customModeButton.setOnClickListener(new RgbActionListener(this));
	    	segmentGroup.setOnCheckedChangeListener(new RgbModeChangeListener(this));
	    	
	    	
	    	deviceState = (ModeConfig) this.getIntent().getSerializableExtra("LEDDeviceStateInfo");
	       	// A missing extra is replaced with a default ModeConfig, so the panels always receive
	       	// a non-null model.
	       	if(deviceState == null)
	       	{
	       		deviceState = new ModeConfig();
	       	}
	       	
	       	 ip = getIntent().getStringExtra("ip");
	       	titleView.setText("");
	       	  
	       	  
	       	// The no-argument Handler posts to the looper of the thread that created it, which
	       	// here is the main thread. RgbStateRunnable therefore runs on the UI thread about 500
	       	// ms after onCreate.
	       	new Handler().postDelayed(new RgbStateRunnable(this), 500);
		}
    }
    
    
    
    @Override
	 protected void onStart() 
	 { 
		super.onStart();
	 }
    
    @Override
    protected void onRestart()
    {
    	 
    	super.onRestart();
    }
    
    @Override
	 protected void onDestroy()
	{ 
		// the panels are never created when onCreate finishes early without a device manager
		if(musicPanel != null)
			musicPanel.release();
		 
		super.onDestroy();
	}
	  
	 @Override  
	 protected void onStop()
	 {
		super.onStop();
	 }
    
   
}
