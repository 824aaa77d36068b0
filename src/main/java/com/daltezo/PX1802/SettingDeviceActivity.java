/*
 * Shows and edits one device's network settings: its name, station link, access point, colour
 * order, restart and factory reset. onCreate finds the device from the "IpAddress" extra and
 * starts DeviceSettingsLoadTask, and updateStatus fills the views from a DeviceSettingInfo. Each
 * user action either opens a popup or dialog, or shows the loading dialog and runs an async task
 * whose only execute argument is deviceIp. Returning from SettingWifiActivity with request code 0
 * redraws the views from deviceStatus.
 */
package com.daltezo.PX1802;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.NamedOption;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.popup.RgbSortPopup;
import com.daltezo.PX1802.popup.WifiInfoPopup;
import com.daltezo.PX1802.wifi.DeviceSettingInfo;
import com.daltezo.PX1802.wifi.ProgressTimer;

import java.util.ArrayList;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class SettingDeviceActivity extends SMBActivityBase {

    //region fields
    DeviceConfig device;
    //endregion

    //region UI
    Button backButton;
    TextView aboutText;
    TextView deviceNameText;
    ImageButton deviceNameButton;
    TextView staInfoText;
    TextView staPasswordText;
    Button staChangeButton;
    CheckBox staCheckBox;
    LinearLayout staLayout;
    TextView apSsidText;
    TextView  apPasswordText;
    Button apChangeButton;
    AutofitTextView securityLabel;
    LinearLayout securityLayout;
    Button restartButton;
    Button loadDefaultButton;
    LinearLayout rootLayout;
    //endregion

    DeviceSettingInfo deviceStatus;
    /**
     * A new popup is made on each call to showApSettings and filled from deviceStatus at that
     * moment.
     */
    WifiInfoPopup apSettingsPopup;
    LinearLayout wireSortLayout;
    TextView wireSortText;
    ImageButton wireSortButton;
    /**
     * This is the value of the "IpAddress" extra. It is used for findDevice and as the single
     * argument of every task this activity runs.
     */
    String deviceIp;

    /**
     * Request code 0 is the case onActivityResult handles to redraw the status. The device goes as
     * a serializable extra under "LedDeviceInfo", the key SettingWifiActivity reads.
     */
    void startWifiSetup(DeviceConfig device){
        Intent intent = new Intent(this, SettingWifiActivity.class);
        intent.putExtra("LedDeviceInfo", device);
        this.startActivityForResult(intent, 0);
    }

    void restartDevice(){
        // The loading dialog is shown first, then the restart request runs asynchronously with
        // deviceIp.
        this.showProgress(getString(R.string.txt_Loading));
        new RestartDeviceTask(this).execute(new String[]{deviceIp});
    }

    /**
     * order is one of the six DeviceConfig colour-order constants offered by showColorOrderPicker.
     * It goes to the task's constructor, and the address is the execute argument.
     */
    void saveColorOrder(int order){
        this.showProgress(getString(R.string.txt_Loading));
        new RgbOrderSetTask(this, order).execute(new String[]{deviceIp});
    }

    void saveDeviceName(DeviceConfig device, String name){
        // The name is stored only in local preferences, keyed by the device serial. updateStatus
        // reads the same key, so a saved name replaces the serial in the name view.
        AppPreferences.getInstance().putString(device.getSerial(), name);
        // The name is also set as the device address, which showRenameDialog puts into the edit
        // box the next time it opens.
        device.setAddress(name);
        deviceNameText.setText(name);
    }

    void confirmRestart(String message){
        // The title is fixed to the restart question and the caller supplies the message.
        // ResetConfirmListener handles the answer.
        this.showConfirm(getString(R.string.java_Confirm_restart_device), message, new ResetConfirmListener(this));
    }

    /**
     * Both branches fill the same views. They differ only in how the station link counts as
     * enabled. isHfLpb100Device devices infer it from auth and SSID, others use staMode.
     * authMode, ssid, encryption and apEncryption must be non-null, or equalsIgnoreCase
     * throws.
     */
    void updateStatus(DeviceSettingInfo settingInfo){
        if(device.isHfLpb100Device()){
            // A null or empty stored name falls back to the serial. For example, with no saved
            // name the name view shows the serial itself.
            String nameP = AppPreferences.getInstance().getString(device.getSerial());
            if(nameP == null || nameP.equalsIgnoreCase("")){
                deviceNameText.setText(device.getSerial());
            }else {
                deviceNameText.setText(nameP);
            }

            // Name and serial are joined by a slash, so a device named A with serial B shows
            // "A/B".
            aboutText.setText(device.getName() + "/" + device.getSerial());
            boolean staSet = true;
            // With OPEN auth plus either of the two fixed SSIDs, the station link counts as not
            // set. Any other auth mode or SSID counts as set. Both comparisons ignore case.
            if(settingInfo.authMode.equalsIgnoreCase("OPEN") && settingInfo.ssid.equalsIgnoreCase("HF-LPB100")){
                staSet = false;
            }else if(settingInfo.authMode.equalsIgnoreCase("OPEN") && settingInfo.ssid.equalsIgnoreCase("654g21b2345w78c0LPB100")){
                staSet = false;
            }
            // When the link is not set, the checkbox is cleared, the info reads "No" and the
            // station details are hidden.
            if(!staSet){
                staCheckBox.setChecked(false);
                staInfoText.setText(getString(R.string.str_No));
                staLayout.setVisibility(LinearLayout.GONE);
            }else {
                staCheckBox.setChecked(true);
                staLayout.setVisibility(LinearLayout.VISIBLE);
                // Only linkState 2 is shown as connected. Every other value shows as disconnected.
                if(settingInfo.linkState == 2){
                    staInfoText.setText(settingInfo.ssid + " (" + getString(R.string.str_Connected) + ")");
                }else {
                    staInfoText.setText(settingInfo.ssid + " (" + getString(R.string.str_Disconnected) + ")");
                }
                // An encryption of NONE shows "(NONE)". Any other value hides the key behind
                // asterisks and a prompt line, and the password view's click listener is set in
                // onCreate.
                if(settingInfo.encryption.equalsIgnoreCase("NONE")){
                    staPasswordText.setText("(NONE)");
                }else {
                    staPasswordText.setText("********\n" + getString(R.string.SETTINGS_SHOWPASSWARD));
                }
            }
            apSsidText.setText(settingInfo.apSsid);
            // For any AP encryption other than NONE, the AP key itself is shown in plain text
            // after the Yes and Password labels.
            if(settingInfo.apEncryption.equalsIgnoreCase("NONE")){
                apPasswordText.setText(getString(R.string.str_No));
            }else {
                apPasswordText.setText(getString(R.string.str_Yes) + ", " + getString(R.string.str_Password) + ":" +settingInfo.apKey);
            }

            // The colour-order row appears only when the device type equals
            // DeviceConfig.typeRgbSortable.
            if(device.getDeviceType() == DeviceConfig.typeRgbSortable){
                wireSortLayout.setVisibility(LinearLayout.VISIBLE);
                wireSortText.setText( device.getColorOrderName());
            }else {
                wireSortLayout.setVisibility(LinearLayout.GONE);
            }
        }else {
            String nameP = AppPreferences.getInstance().getString(device.getSerial());
            if(nameP == null || nameP.equalsIgnoreCase("")){
                deviceNameText.setText(device.getSerial());
            }else {
                deviceNameText.setText(nameP);
            }

            aboutText.setText(device.getName() + "/" + device.getSerial());
            // Here the station section follows the staMode flag reported by the device.
            if(settingInfo.staMode){
                staCheckBox.setChecked(true);
                staLayout.setVisibility(LinearLayout.VISIBLE);
                // As above, only linkState 2 reads as connected.
                if(settingInfo.linkState == 2){
                    staInfoText.setText(settingInfo.ssid + " (" + getString(R.string.str_Connected) + ")");
                }else {
                    staInfoText.setText(settingInfo.ssid + " (" + getString(R.string.str_Disconnected) + ")");
                }
                if(settingInfo.encryption.equalsIgnoreCase("NONE")){
                    staPasswordText.setText("(NONE)");
                }else {
                    staPasswordText.setText("********\n" + getString(R.string.SETTINGS_SHOWPASSWARD));
                }
            }else {
                staCheckBox.setChecked(false);
                staInfoText.setText(getString(R.string.str_No));
                staLayout.setVisibility(LinearLayout.GONE);
            }
            apSsidText.setText(settingInfo.apSsid);
            if(settingInfo.apEncryption.equalsIgnoreCase("NONE")){
                apPasswordText.setText(getString(R.string.str_No));
            }else {
                apPasswordText.setText(getString(R.string.str_Yes) + ", " + getString(R.string.str_Password) + ":" + settingInfo.apKey);
            }
            if(device.getDeviceType() == DeviceConfig.typeRgbSortable){
                wireSortLayout.setVisibility(LinearLayout.VISIBLE);
                wireSortText.setText( device.getColorOrderName());
            }else {
                wireSortLayout.setVisibility(LinearLayout.GONE);
            }
        }
    }

    /**
     * The serial is the dialog message and the edit box starts with the current address.
     * DeviceRenameConfirmListener gets both the edit box and the device so it can read the name on
     * confirm.
     */
    void showRenameDialog(DeviceConfig device){
        String serial = device.getSerial();
        EditText nameEdit = new EditText(this);
        nameEdit.setText(device.getAddress());
        nameEdit.setHint(getString(R.string.Input_device_name));
        new AlertDialog.Builder(this).setTitle(R.string.str_device_name).setMessage(serial).setView(nameEdit)
                .setPositiveButton(R.string.str_confirm, new DeviceRenameConfirmListener(this, nameEdit, device))
                .setNegativeButton(R.string.str_cancel, new DialogDismissListener(this)).show();
    }

    /**
     * isHfLpb100Device devices do not run NetworkModeDisableTask. They go through restoreFactoryDefaults, which runs
     * SetDefaultTask.
     */
    void clearStaSettings(){
        if(device.isHfLpb100Device()){
            this.restoreFactoryDefaults();
        }else {
            this.showProgress(getString(R.string.txt_Loading));
            new NetworkModeDisableTask(this).execute(new String[]{deviceIp});
        }
    }

    /**
     * onCreate calls this once, after every listener is set.
     */
    final void loadDeviceInfo(){
        this.showProgress(getString(R.string.txt_Loading));
        new DeviceSettingsLoadTask(this).execute(new String[]{deviceIp});
    }

    void openWifiSetup(){
        startWifiSetup(device);
    }

    /**
     * SetDefaultTask is also the path clearStaSettings takes for isHfLpb100Device devices.
     */
    final void restoreFactoryDefaults(){
        this.showProgress(getString(R.string.txt_Loading));
        new SetDefaultTask(this).execute(new String[]{deviceIp});
    }

    void showColorOrderPicker(){
        // There are six options, one for each ordering of R, G and B, and each pairs a
        // DeviceConfig constant with its label.
        ArrayList items = new ArrayList<>();
        items.add(new NamedOption(DeviceConfig.colorOrderRgb, "RGB"));
        items.add(new NamedOption(DeviceConfig.colorOrderRbg, "RBG"));
        items.add(new NamedOption(DeviceConfig.colorOrderGrb, "GRB"));
        items.add(new NamedOption(DeviceConfig.colorOrderGbr, "GBR"));
        items.add(new NamedOption(DeviceConfig.colorOrderBrg, "BRG"));
        items.add(new NamedOption(DeviceConfig.colorOrderBgr, "BGR"));
        // The popup receives this activity both as context and as its second argument, and it is
        // anchored on rootLayout.
        RgbSortPopup colorOrderPopup = new SettingDeviceColorOrderPopup(this, this);
        colorOrderPopup.setItems(items);
        colorOrderPopup.show(rootLayout);
    }

    /**
     * The horizontal bar's maximum is 18 and RestartProgressListener advances it from
     * ProgressTimer ticks. It cannot be cancelled, so it stays up until the listener closes it.
     */
    void showResetProgress(){
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(getString(R.string.java_reseting_wait));
        dialog.setIndeterminate(false);
        dialog.setMax(18);
        dialog.setCancelable(false);
        dialog.show();
        // Each ProgressTimer tick reaches RestartProgressListener, which holds the dialog it
        // advances.
        ProgressTimer countdown = new ProgressTimer();
        countdown.setCallback(new RestartProgressListener(this, dialog));
        countdown.start();
    }

    /**
     * The popup is filled from deviceStatus before it is shown on rootLayout.
     */
    public final void showApSettings(){
        apSettingsPopup = new SettingDeviceApPopup(this,this);
        apSettingsPopup.populate(deviceStatus);
        apSettingsPopup.show(rootLayout);
    }

    /**
     * The SSID, the open flag and the password go to WifiSaveTask's constructor. The only execute
     * argument is the device address.
     */
    public final void applyApConfig(String ssid, boolean isOpenAP, String password){
        this.showProgress(getString(R.string.txt_Loading));
        new WifiSaveTask(this, ssid,isOpenAP,password).execute(new String[]{deviceIp});
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, from startWifiSetup, is handled. It redraws from the stored
        // deviceStatus and does not reload from the device. Other codes pass straight to the base
        // class.
        switch (requestCode){
            case 0:
                //wifi setting.
                updateStatus(deviceStatus);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settging_dev);
        if(DeviceManager.getInstance() == null){
            Intent i = new Intent(this, DeviceListActivity.class);
            i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }
        // This key matches what SettingActivity.openDeviceSetting puts, the device name, which is
        // then looked up with findDevice.
        deviceIp = this.getIntent().getStringExtra("IpAddress");
        device = DeviceManager.getInstance().findDevice(deviceIp);
        // An address the manager does not know brings up a long toast with the address, and the
        // activity finishes, so nothing below runs with a null device.
        if(device == null){
            String text = getString(R.string.java_can_not_find_ip);
            Toast.makeText(this, text + ":" + deviceIp + "," + getString(R.string.java_pls_restart_appp),Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        //bind controls.
        backButton = (Button) findViewById(R.id.btnBack);
        aboutText = (TextView)findViewById(R.id.tvAboutInfo);
        deviceNameText = (TextView)findViewById(R.id.tvDeviceName);
        deviceNameButton = (ImageButton)findViewById(R.id.btnDeviceName);
        staLayout = (LinearLayout)findViewById(R.id.layoutSTA);
        staInfoText = (TextView)findViewById(R.id.tvSTAInfo);
        staPasswordText = (TextView)findViewById(R.id.tvSTAPassword);
        staChangeButton = (Button)findViewById(R.id.btnSTAChange);
        staCheckBox = (CheckBox)findViewById(R.id.chkSTACheck);
        apSsidText = (TextView)findViewById(R.id.tvAP_SSID);
        apPasswordText = (TextView)findViewById(R.id.tvAPPassword);
        apChangeButton = (Button)findViewById(R.id.btnAPChange);
        securityLabel = (AutofitTextView)findViewById(R.id.tvSecurityLable);
        securityLayout = (LinearLayout)findViewById(R.id.layoutSecurity);
        restartButton = (Button)findViewById(R.id.btnRestart);
        loadDefaultButton = (Button)findViewById(R.id.btnLoadDefault);
        rootLayout = (LinearLayout)findViewById(R.id.layoutRoot);
        wireSortLayout = (LinearLayout)findViewById(R.id.layoutWireSort);
        wireSortText = (TextView)findViewById(R.id.tvWireSort);
        wireSortButton = (ImageButton)findViewById(R.id.btnWireSort);
        // The colour-order row stays hidden until updateStatus decides from the device type.
        wireSortLayout.setVisibility(LinearLayout.GONE);

        // The texts start empty, so stale layout text never shows before the load fills them.
        aboutText.setText("");
        deviceNameText.setText("");
        staInfoText.setText("");
        staPasswordText.setText("");
        apSsidText.setText("");
        apPasswordText.setText("");

        backButton.setOnClickListener(new SettingDeviceCloseListener(this));
        restartButton.setOnClickListener(new RestartClickListener(this));
        loadDefaultButton.setOnClickListener(new FactoryResetClickListener(this));
        //actions
        staCheckBox.setOnClickListener(new NetworkModeClickListener(this));
        staChangeButton.setOnClickListener(new SettingDeviceStaChangeClickListener(this));
        apChangeButton.setOnClickListener(new SettingDeviceApChangeClickListener(this));
        deviceNameButton.setOnClickListener(new SettingDeviceRenameClickListener(this));
        wireSortButton.setOnClickListener(new SettingDeviceWireSortClickListener(this));
        staPasswordText.setOnClickListener(new SettingDevicePasswordToggleListener(this));
        //start load.
        this.loadDeviceInfo();

        // For isHfLpb100Device devices, the security label and row are hidden. This happens after
        // the load task has been started.
        if(device.isHfLpb100Device()){
            securityLabel.setVisibility(LinearLayout.GONE);
            securityLayout.setVisibility(LinearLayout.GONE);
        }
    }
}
