/*
 * Offers three choices for the device passed under "LedDeviceInfo", each handled by its own click
 * listener. startWifiSetup opens SettingWifiActivity for that device with request code 1.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.daltezo.PX1802.Model.DeviceConfig;

import smb.android.controls.SMBActivityBase;

public class SettingInitActivity extends SMBActivityBase {

    Button settingButton;
    Button noRouteButton;
    Button askLaterButton;
    DeviceConfig device;

    /**
     * SettingDeviceActivity opens the same screen with request code 0. Here the code is 1.
     */
    void startWifiSetup(DeviceConfig device){
        Intent intent = new Intent(this, SettingWifiActivity.class);
        intent.putExtra("LedDeviceInfo", device);
        this.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settinginit);
        // The device is only read from the intent and passed on. If the extra is absent it stays
        // null.
        device = (DeviceConfig)this.getIntent().getSerializableExtra("LedDeviceInfo");
        settingButton = (Button)findViewById(R.id.btnSetting);
        noRouteButton = (Button)findViewById(R.id.btnNoRoute);
        askLaterButton = (Button)findViewById(R.id.btnAskNextTime);
        settingButton.setOnClickListener(new SettingInitSaveClickListener(this));
        noRouteButton.setOnClickListener(new SettingInitDoneClickListener(this));
        askLaterButton.setOnClickListener(new SettingInitCancelClickListener(this));
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
