package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.ExtendedModeConfig;
import com.daltezo.PX1802.View.SegmentedRadioGroup;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.popup.BuiltInProgramControl;
import com.daltezo.PX1802.popup.MusicPanel;
import com.daltezo.PX1802.popup.RgbwRingControl;

import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

/**
 * Screen for the selected RGBW devices. It holds three pages in a ViewFlipper, a segmented mode
 * switch, a timer button and a custom-mode button.
 */
public class RGBWActivity extends SMBActivityBase {

    String deviceIp = "";
    //region UI
    ViewFlipper viewFlipper;

    Button backButton;
    Button customModeButton;
    Button timerButton;
    TextView titleText;
    SegmentedRadioGroup modeGroup;
    //endregion

    //region Pages
    RgbwRingControl colorPage;
    BuiltInProgramControl builtInPage;
    MusicPanel musicPage;
    //endregion
    //region fields
    ExtendedModeConfig deviceState;
    boolean timerSupported = true;
    //endregion
    boolean isNewTimerBugFixed = true;

    /**
     * Child index 2 is this page only because onCreate adds pages in the order colour, music,
     * built-in. Reordering those addView calls breaks all three show methods. The music page
     * is paused whenever it leaves the screen.
     */
    void showBuiltInPage(){
        viewFlipper.setDisplayedChild(2);
        builtInPage.bindModel(deviceState);
        modeGroup.check(R.id.rdbtnBuiltIn);
        musicPage.pause();
    }

    /**
     * Index 0 is the colour page, the first view added in onCreate.
     */
    void showColorPage(){
        viewFlipper.setDisplayedChild(0);
        colorPage.bindModel(deviceState);
        modeGroup.check(R.id.rdbtnColor);
        musicPage.pause();
    }

    void openCustomModes(){
        Intent intent = new Intent(this, CustomModeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ip", deviceIp);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Index 1 is the music page. It is not paused here because it is the page being shown.
     */
    void showMusicPage(){
        viewFlipper.setDisplayedChild(1);
        musicPage.setMode(deviceState);
        modeGroup.check(R.id.rdbtnWarmWhite);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgbw);
        // Without a device manager (the process was restarted) the device list opens instead, as
        // the RGB screen does.
        if(DeviceManager.getInstance() == null){
            Intent newIntent = new Intent(this,DeviceListActivity.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
            this.finish();
            return;
        }
        //bind controls
        viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);

        backButton = (Button)findViewById(R.id.btnBack);
        customModeButton = (Button)findViewById(R.id.btn_CustomMode);
        titleText = (TextView)findViewById(R.id.tvTitle);
        modeGroup = (SegmentedRadioGroup)findViewById(R.id.segment_Group);
        timerButton = (Button)findViewById(R.id.btnTimer);

        // The order of these addView calls fixes the child indexes used by the show methods
        // (colour 0, music 1, built-in 2).
        colorPage = new RgbwRingControl(this);
        viewFlipper.addView(colorPage.getView());
        musicPage = new MusicPanel(this,true);
        viewFlipper.addView(musicPage.getView());
        builtInPage = new BuiltInProgramControl(this);
        viewFlipper.addView(builtInPage.getView());

        backButton.setOnClickListener(new RgbwCloseListener(this));
        customModeButton.setOnClickListener(new RgbwActionListener(this));
        modeGroup.setOnCheckedChangeListener(new RgbwModeChangeListener(this));
        timerButton.setOnClickListener(new RgbwTimerClickListener(this));

        //display data.
        deviceState = (ExtendedModeConfig) this.getIntent().getSerializableExtra("RGBWDeviceStateInfo");
        // Without the extra, a default state is used so that every page's showState receives a
        // non-null object.
        if(deviceState == null){
            deviceState = new ExtendedModeConfig();
        }
        deviceIp = this.getIntent().getStringExtra("ip");
        titleText.setText("");

        //check which features the selected devices support.
        ArrayList<DeviceConfig> devices = DeviceManager.getInstance().getSelectedDevices();
        // One selected device with a pixel count of 1 or less turns the timer off for the whole
        // selection.
        for(DeviceConfig dev : devices){
            if(dev.getPixelCount() <= 1){
                timerSupported = false;
                break;
            }
        }
        // The threshold here is 2, not 1. A device with exactly 2 pixels keeps the timer but
        // clears isNewTimerBugFixed.
        for(DeviceConfig dev : devices){
            if(dev.getPixelCount() <= 2){
                isNewTimerBugFixed = false;
                break;
            }
        }

        if(!timerSupported){
            timerButton.setVisibility(View.GONE);
        }

        // The first page is shown 500 ms after onCreate through RgbwStateRunnable, not inline.
        new Handler().postDelayed(new RgbwStateRunnable(this), 500);
    }
    @Override
    protected void onDestroy(){
        // The music page is stopped before the activity is torn down; it is never made when
        // onCreate finishes early without a device manager.
        if(musicPage != null)
            musicPage.release();
        super.onDestroy();
    }
    @Override
    protected void onRestart(){
        super.onRestart();
    }
    @Override
    protected void onStart(){
        super.onStart();
    }
    @Override
    protected void onStop(){
        super.onStop();
    }
}
