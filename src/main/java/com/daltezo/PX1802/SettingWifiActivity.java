/*
 * Scans nearby Wi-Fi networks once at creation and lists them. Tapping one opens a connect dialog
 * unless the SSID is too long. saveWifiSettings runs SettingWifiConnectTask with the chosen
 * settings. showResetProgress runs a fixed 18-step bar driven by ProgressTimer.
 * checkConnectedNetwork compares the phone's current SSID with a target and opens either the OK
 * screen or the router screen.
 */
package com.daltezo.PX1802;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.WifiNetwork;
import com.daltezo.PX1802.adapter.WifiListAdapter;
import com.daltezo.PX1802.popup.WifiPasswordPopup;
import com.daltezo.PX1802.wifi.ProgressTimer;
import com.support.WifiInfoHelper;

import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public class SettingWifiActivity extends SMBActivityBase {

    WifiInfoHelper wifiHelper;
    WifiListAdapter wifiAdapter;

    //region fields
    ListView wifiList;
    LinearLayout rootLayout;
    //endregion


    //region UI
    Button backButton;
    //endregion

    //region Pages
    WifiPasswordPopup ssidPage;
    DeviceConfig device;
    //endregion

    void showResetProgress(String ssid){
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(getString(R.string.java_reseting_wait));
        dialog.setIndeterminate(false);
        dialog.setMax(18);
        dialog.setCancelable(false);
        dialog.show();
        ProgressTimer countdown = new ProgressTimer();
        countdown.setCallback(new SettingWifiProgressListener(this, dialog, ssid));
        countdown.start();
    }

    void checkConnectedNetwork(String ssid){
        // The current SSID is read from a fresh WifiInfoHelper, not from wifiHelper.
        String currentSsid = new WifiInfoHelper(this).getSsid();
        String message = "_wifimgr.GetSSID:" + currentSsid;
        // A case-insensitive match opens SettingWifiOKActivity. A null or different SSID opens
        // SettingWifiRouterActivity with the target under "ToSSID".
        if(currentSsid != null && currentSsid.equalsIgnoreCase(ssid)){
            startActivity(new Intent(this, SettingWifiOKActivity.class));
        }else {
            Intent intent = new Intent(this, SettingWifiRouterActivity.class);
            intent.putExtra("ToSSID", ssid);
            startActivity(intent);
        }
    }

    public final void selectNetwork(WifiNetwork network){
        // An SSID longer than 31 characters gets an OK-only warning and no connect dialog. For
        // example, a 32-character SSID is refused and a 31-character one is accepted.
        if(network.getSsid().length() > 31){
            String title = getString(R.string.SETTINGS_SSID_32_Title);
            String note = getString(R.string.SETTINGS_SSID_32_Note);
            new AlertDialog.Builder(this).setTitle(title)
                    .setMessage(note)
                    .setCancelable(false)
                    .setPositiveButton("OK",null)
                    .show();
            return;
        }
        // The dialog gets this activity as context and as its second argument, plus the chosen
        // network, and is anchored on rootLayout.
        ssidPage = new SettingWifiConnectDialog(this,this,network);
        ssidPage.show(rootLayout);
    }
    public final void saveWifiSettings(String deviceName, String ssid, String authType, String encryption, String password, WifiNetwork network){
        this.showProgress(getString(R.string.txt_Loading));
        // The task receives device name, ssid, auth type, encryption and password in this order.
        new SettingWifiConnectTask(this,network,ssid,password).execute(new String[]{deviceName,ssid,authType,encryption,password});
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingwifi);
        device = (DeviceConfig)this.getIntent().getSerializableExtra("LedDeviceInfo");
        wifiList = (ListView)findViewById(R.id.listView1);
        rootLayout = (LinearLayout)findViewById(R.id.layoutRoot);
        backButton = (Button)findViewById(R.id.btnBack);
        //binding events.
        backButton.setOnClickListener(new SettingWifiCancelClickListener(this));
        wifiList.setOnItemClickListener(new SettingWifiItemClickListener(this));
        //find networks.
        wifiHelper = new WifiInfoHelper(this);
        // The results are read right after scan is called, so the list holds whatever
        // getScanResults returns at that moment. It is not refreshed later.
        wifiHelper.scan();
        ArrayList<WifiNetwork> networks = WifiNetwork.fromScanResults(wifiHelper.getScanResults());
        wifiAdapter = new WifiListAdapter(this,networks);
        wifiList.setAdapter(wifiAdapter);
    }
    @Override
    protected  void onDestroy(){
        super.onDestroy();
    }
}
