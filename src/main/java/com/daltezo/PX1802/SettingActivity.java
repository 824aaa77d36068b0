/*
 * Lists every device known to DeviceManager, sorted, along with the app version and a quick-start
 * checkbox, and opens SettingDeviceActivity for a tapped device. If the process has no device
 * manager, it sends the user back to the device list instead.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.daltezo.PX1802.Common.App;
import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.adapter.DeviceSetAdapter;
import com.daltezo.PX1802.led.DeviceManager;

import java.util.ArrayList;
import java.util.Collections;

import smb.android.controls.SMBActivityBase;

public class SettingActivity extends SMBActivityBase {

    Button backButton;
    ListView deviceList;
    TextView versionText;
    CheckBox quickStartCheckBox;

    ArrayList devices;
    DeviceSetAdapter deviceAdapter;

    /**
     * The device name is sent under the key "IpAddress". SettingDeviceActivity reads that same key
     * and looks the device up with findDevice, so both sides must agree on the key and on the
     * value.
     */
    void openDeviceSetting(DeviceConfig device){
        Intent intent = new Intent(this, SettingDeviceActivity.class);
        intent.putExtra("IpAddress", device.getName());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settging);
        // Without a device manager, the device list opens with CLEAR_TOP and this activity
        // finishes before any view is bound or any listener is set.
        if(DeviceManager.getInstance() == null){
            Intent i = new Intent(this, DeviceListActivity.class);
            i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }
        backButton = (Button)findViewById(R.id.btnBack);
        deviceList = (ListView)findViewById(R.id.list);
        versionText = (TextView)findViewById(R.id.tvVer);
        quickStartCheckBox = (CheckBox)findViewById(R.id.chkQuickStart);

        //refresh title & bottom UI
        App app = App.getInstance();
        String s = getString(R.string.txt_version);
        s = String.format("%s %s", s, app.versionName);
        versionText.setText(s);
        final View emptyView = findViewById(android.R.id.empty);
        // When the adapter has no rows, the list shows the view with id android.R.id.empty in its
        // place.
        deviceList.setEmptyView(emptyView);

        backButton.setOnClickListener(new SettingCloseListener(this));
        deviceList.setOnItemClickListener(new SettingItemClickListener(this));
        quickStartCheckBox.setOnClickListener(new QuickbootClickListener(this));

        // The devices are copied into a new list before sorting, so the sort never reorders the
        // manager's own list. The adapter shows only this sorted copy.
        devices = new ArrayList(DeviceManager.getInstance().getDevices());
        Collections.sort(devices, new SettingDeviceSorter(this));
        deviceAdapter = new DeviceSetAdapter(this,devices);
        deviceList.setAdapter(deviceAdapter);

        //load quick start
        quickStartCheckBox.setChecked(AppPreferences.getInstance().isEnableQuickStart());
    }
}
