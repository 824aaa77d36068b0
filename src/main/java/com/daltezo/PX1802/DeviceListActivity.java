/*
 * Entry screen that finds LED controllers on the network and lists them. When a DeviceManager
 * already exists, onCreate registers this screen as its observer, optionally runs a router-setup
 * task for a single device or reconnects all devices, and then fills the list. Without a manager
 * it starts a scan instead. scanDevices disconnects everything, empties the list and starts a
 * DeviceDiscoverer whose callback receives the results. updateButtons keeps the Enter and all
 * on/off buttons and the adapter filter in step with the selection, enterDevice opens the control
 * screen that fits the device type, and update refreshes the list whenever the observed manager
 * reports a change.
 */
package com.daltezo.PX1802;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.support.WifiInfoHelper;
import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Common.DeviceMatcher;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Service.MagicColorService;
import com.daltezo.PX1802.adapter.DeviceListAdapter;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceDiscoverer;
import com.daltezo.PX1802.led.DeviceManager;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

import smb.android.controls.SMBActivityBase;

@SuppressWarnings("deprecation")
public class DeviceListActivity extends SMBActivityBase implements Observer{
	 ListView deviceList;
	 Button  scanButton;
	 Button  settingsButton;
	 Button  enterButton;
 	 Button allOffButton,allOnButton;
	 TextView titleView;
	 TextView emptyView;
	 ArrayList devices;
	 DeviceListAdapter deviceAdapter;
	 
	 WifiInfoHelper wifiHelper;
	 
	 final void loadDevices()
	 {
		 
		 // The manager's devices are copied into a new list, so sorting here does not reorder the
		 // manager's own collection.
		 devices = new ArrayList(DeviceManager.getInstance().getDevices());

		Collections.sort(devices, new DeviceListSorter(this));
		
		deviceAdapter = new DeviceListItemAdapter(this,this,devices);
		deviceList.setAdapter(deviceAdapter); 
			
	   // The adapter is replaced above, so the filter and button state are applied to the new one.
	   updateButtons();
	 }
	 static void showRenameDialog(DeviceListActivity activity, DeviceConfig device)
	 {
		 String serial = device.getSerial();
		 EditText nameEdit = new EditText(activity);
		 // The address field is used as the editable display name. The dialog message shows the
		 // serial, which is the key the name is stored under.
		 nameEdit.setText(device.getAddress());
		 nameEdit.setHint(activity.getString(R.string.Input_device_name));
		 new AlertDialog.Builder(activity).setTitle(R.string.str_device_name).setMessage(serial).setView(nameEdit)
		 		.setPositiveButton(R.string.str_confirm, new DeviceListRenameListener(activity, nameEdit, device))
		 		.setNegativeButton(R.string.str_cancel, new DeviceListNoOpListener(activity)).show();
	 }
	 static void renameDevice(DeviceListActivity activity, DeviceConfig device, String name)
	 {
		 // The name is persisted under the device serial and also set on the live DeviceConfig, so
		 // the list shows it at once.
		 AppPreferences.getInstance().putString(device.getSerial(), name);
		 device.setAddress(name);
		 activity.deviceAdapter.notifyDataSetChanged();
	 }
	 static void switchAllDevices(boolean isOn)
	 {
		 DeviceManager instance = DeviceManager.getInstance();
		 // The manager may not exist yet, for example before the first scan; in that case nothing
		 // is sent.
		 if(instance != null)
		 {
			 instance.sendToAll(CommandBuilder.buildPowerCommand(isOn));
		 }
	 }
	 static void openSettings(DeviceListActivity activity)
	 {
		 activity.startActivityForResult(new Intent(activity, SettingActivity.class), 1);
	 }
	 static void openDeviceSetting(DeviceListActivity activity, DeviceConfig device)
	 {
		 Intent settingIntent = new Intent(activity, SettingInitActivity.class);
		 // putExtra with an object compiles only if DeviceConfig is Serializable or Parcelable.
		 // The settings screen receives it as "LedDeviceInfo".
		 settingIntent.putExtra("LedDeviceInfo", device);
		 activity.startActivityForResult(settingIntent, 1);
	 }
	 /**
	  * With a selection the adapter is filtered to the first selected device's type,
	  * Enter is shown and the all on/off buttons hidden. Without one the filter resets to
	  * typeUnknown and all on/off appear only when at least one device exists.
	  */
	 final void updateButtons()
	 {
		 // Without a manager, neither the buttons nor the filter change.
		 if(DeviceManager.getInstance() != null)
		 {
			 ArrayList innerDevices = DeviceManager.getInstance().getSelectedDevices();
			 if(innerDevices.size() > 0 )
			 {	
				deviceAdapter.setFilterType(((com.daltezo.PX1802.Model.DeviceConfig)innerDevices.get(0)).getDeviceType()); 
				enterButton.setVisibility(View.VISIBLE);
				allOffButton.setVisibility(View.GONE);
				allOnButton.setVisibility(View.GONE);
			 }
			 else
			 {

				 deviceAdapter.setFilterType(com.daltezo.PX1802.Model.DeviceConfig.typeUnknown);
				 enterButton.setVisibility(View.GONE);
				
				if(DeviceManager.getInstance().getDevices().size() >0)
				{
				  allOffButton.setVisibility(View.VISIBLE);
				  allOnButton.setVisibility(View.VISIBLE);
				}
				else
				{
				  allOffButton.setVisibility(View.GONE);
				  allOnButton.setVisibility(View.GONE);
				 
				}

			 }
			 deviceAdapter.notifyDataSetChanged();
		 }
	 }
	 /**
	  * Dispatches on the first selected device's type; typeRgb and typeRgbSortable
	  * both go to RGBActivity. Several selected opens the screen directly, a single one first
	  * shows progress and runs a state task named by the device. An empty selection or any other
	  * state does nothing.
	  */
	 static void enterDevice(DeviceListActivity activity)
	 {
		 ArrayList selected = DeviceManager.getInstance().getSelectedDevices();
		 if(selected.size() > 1)
		 {
			 DeviceConfig device = (DeviceConfig)selected.get(0);
			 // Only the first selected device decides the screen, even when several are selected.
			 if(device.getDeviceType() != DeviceConfig.typeRgb && device.getDeviceType() != DeviceConfig.typeRgbSortable)
			 {
				 if(device.getDeviceType() == DeviceConfig.typeBrightness)
				 {
					 activity.startActivity(new Intent(activity, BrightnessActivity.class));
				 }
				 else if(device.getDeviceType() == DeviceConfig.typeColorTemp)
				 {
					 activity.startActivity(new Intent(activity, ColorTempActivity.class));
				 }
				 else if(device.getDeviceType() == DeviceConfig.typeColorTempBulb)
				 {
					 activity.startActivity(new Intent(activity, ColorTempActivityBulb.class));
				 }
				 else if(device.getDeviceType() == DeviceConfig.typeRgbw)
				 {
					 activity.startActivity(new Intent(activity, RGBWActivity.class));
				 }
			 }
			 else
			 {
				 activity.startActivity(new Intent(activity, RGBActivity.class));
			 }
		 }
		 else if(selected.size() == 1)
		 {
			 DeviceConfig device = (DeviceConfig)selected.get(0);
			 if(device.getDeviceType() != DeviceConfig.typeRgb && device.getDeviceType() != DeviceConfig.typeRgbSortable)
			 {
				 if(device.getDeviceType() == DeviceConfig.typeBrightness)
				 {
					 activity.showProgress(activity.getString(R.string.txt_Loading));
					 // The device name is passed as the task's single argument. The progress shown
					 // above stays on screen until the task handles it.
					 new BrightnessLoadTask(activity).execute(new String[]{device.getName()});
				 }
				 else if(device.getDeviceType() == DeviceConfig.typeColorTemp)
				 {
					 activity.showProgress(activity.getString(R.string.txt_Loading));
					 new DeviceListColorTempTask(activity).execute(device.getName());
				 }
				 else if(device.getDeviceType() == DeviceConfig.typeColorTempBulb)
				 {
					 activity.showProgress(activity.getString(R.string.txt_Loading));
					 new DeviceListBulbTask(activity).execute(device.getName());
				 }
				 else if(device.getDeviceType() == DeviceConfig.typeRgbw)
				 {
					 activity.showProgress(activity.getString(R.string.txt_Loading));
					 new DeviceListRgbwTask(activity).execute(device.getName());
				 }
			 }
			 else
			 {
				 activity.showProgress(activity.getString(R.string.txt_Loading));
				 new RgbLoadTask(activity).execute(new String[]{device.getName()});
			 }
		 }
	 }
	 final void scanDevices()
	 {
			DeviceManager instance = DeviceManager.getInstance();
			// Existing connections are closed before scanning, and the shared devices list is
			// emptied. This list is the same object the new adapter wraps, so the list view shows
			// its empty view with the scanning text.
			if(instance != null){ instance.disconnectAll(); }
			this.devices.clear();
			deviceAdapter = new DeviceListGridAdapter(this,this,devices);
			deviceList.setAdapter(deviceAdapter);
			updateButtons();
			// A fresh helper is created here. It shadows the field so the discoverer gets the
			// current IP and gateway.
			WifiInfoHelper wifiHelper = new WifiInfoHelper(this);
			scanButton.setEnabled(false);
			emptyView.setText(getString(R.string.txt_scaning));
			// The service's own scan is stopped before this discoverer starts.
			MagicColorService.stopScan();
			final DeviceDiscoverer discoverer = new DeviceDiscoverer(wifiHelper.getIpAddressValue(), wifiHelper.getGatewayAddress());
			discoverer.setListener(new DeviceScanCallback(this,discoverer,wifiHelper));
			
			try
			{
				String ssid = wifiHelper.getSsid();
				String bssid = wifiHelper.getBssid();
				// When the current SSID and BSSID both exist and pass
				// DeviceMatcher.matchesSsidAndMac, discovery runs with 3000 and false. Otherwise,
				// including when either value is null, it runs with 5000 and true.
				if(ssid != null && bssid != null && DeviceMatcher.matchesSsidAndMac(ssid, bssid))
				{
					discoverer.startDiscovery(3000, false);
				}
				else
				{
					discoverer.startDiscovery(5000, true);
				}
			}
			catch (SocketException e)
			{
				// Discovery could not open its socket, so an alert tells the user to restart. Its
				// listener is DeviceListExitListener.
				showAlert(getString(R.string.txt_open_port_error), 
						getString(R.string.txt_restart_app_system), 
						 
						new DeviceListExitListener(this)
						);	
			}
	 }
	 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);
        devices = new  ArrayList();
        deviceList = (ListView)findViewById(R.id.lstDevice);
        
        settingsButton = (Button)findViewById(R.id.btn_set);
    	scanButton = (Button)findViewById(R.id.btn_Scan);
    	titleView  = (TextView)findViewById(R.id.tvTitle);
    	enterButton  = (Button)findViewById(R.id.btnEnter);
    	emptyView = (TextView)findViewById(R.id.tvempty);
    	allOnButton  = (Button)findViewById(R.id.btnAllON);
    	allOffButton   = (Button)findViewById(R.id.btnAllOFF);
    	// The list shows emptyView whenever the adapter has no rows. scanDevices reuses that view
    	// for its scanning text.
    	deviceList.setEmptyView(emptyView);
    	
        
    	scanButton.setOnClickListener(new DeviceListScanClickListener(this));
 		 
 		settingsButton.setOnClickListener(new DeviceListSettingsClickListener(this));
 		deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
 		deviceList.setOnItemLongClickListener(new DeviceItemLongClickListener(this));
 		enterButton.setOnClickListener(new DeviceListEnterClickListener(this));
 		allOnButton.setOnClickListener(new DeviceListToggleOnClickListener(this));
 	    allOffButton.setOnClickListener(new DeviceListToggleOffClickListener(this));
 	    // All three action buttons start hidden; updateButtons shows them once devices or a
 	    // selection exist.
 	    allOffButton.setVisibility(View.GONE);
 	    
 	    allOnButton.setVisibility(View.GONE);
 	    enterButton.setVisibility(View.GONE);
 	    
 	    
 	   wifiHelper = new WifiInfoHelper(this);
	  
	   
	   String bssid = "GetBSSID:"+wifiHelper.getBssid();
	   String ssid = "GetSSID:"+wifiHelper.getSsid();
	   String ipaddress = "getCurrentIpAddressConnected:"+wifiHelper.getIpAddressString();
	   String gateway = "getGatewayIpAddress:"+wifiHelper.getGatewayAddress();
	   
	   DeviceManager instance = DeviceManager.getInstance();
       
       if(instance != null)
       {
    	  // Registered here and in onNewIntent; onDestroy removes it.
    	  instance.addObserver(this);
    	  
    	  DeviceConfig singleDevice = DeviceManager.getInstance().getSingleDevice();
   		
       	  if(singleDevice != null)
       	  {
       		String curSsid = wifiHelper.getSsid();
       		String gateWay = wifiHelper.getGatewayAddress(); 
       		
       		
     		String bssid_ = singleDevice.getSerial();
     		// The preference is keyed by the device serial and says whether this device still
     		// needs router setup.
     		boolean needConfig = AppPreferences.getInstance().needSettingToRouter(bssid_);
     		
     		boolean needRouterSetup = false;
     			// Setup is considered only when the preference asks for it and both the SSID and
     			// the gateway are known. Otherwise needRouterSetup stays false and the devices
     			// simply reconnect.
     			if(needConfig && curSsid != null && gateWay != null)
	  	        {
     				 boolean isValidSsid = DeviceMatcher.isValidDeviceId(curSsid);
     				 boolean matchedWorkingMode =  false;
     				 
     				 
     				 if(isValidSsid && gateWay.startsWith("10.10.123."))
     				 {
     					 matchedWorkingMode = true;
     				 }
     				 else if( isValidSsid && gateWay.equalsIgnoreCase("192.168.10.1"))
		       		 {
     					 matchedWorkingMode = true;
     				 }
     				 
     				  
 		        needRouterSetup = needConfig&& matchedWorkingMode;
 		        
	
	  	        }  
       		
  			   if(needRouterSetup)
  			   {  
  				  showProgress(getString(R.string.txt_Loading));   
  	       		 // The task gets the device name as its argument and the device itself through its
  	       		 // constructor.
  	       		 new StaSettingTask(this,singleDevice).execute(singleDevice.getName());
  			   }
  			   else 
  			   { 
  				   DeviceManager.getInstance().reconnectAll();
  			   }
       	   }
       	   else 
       	   {
       		DeviceManager.getInstance().reconnectAll();
       	   }
       	   // The list is filled in every manager case, including while the setup task is still
       	   // running.
       	   loadDevices();
       }
       else
       {
    	    scanDevices();
       }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Observers are added in onCreate and onNewIntent; this is the only removal. A screen that
     * scanned and found nothing has no manager to leave.
     */
    @Override
    protected void  onDestroy()
    {
      if(DeviceManager.getInstance() != null)
        DeviceManager.getInstance().deleteObserver(this);
      super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean bRet = false;
    	// Back does not return to an earlier screen. It disconnects every device and ends the
    	// process, so the code after System.exit is never reached.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		// 释放资源
    		DeviceManager instance = DeviceManager.getInstance();
    		if(instance != null){ instance.disconnectAll(); }
    		
    		System.exit(0);
    		
    		bRet = true;
    	}else{
    		bRet = super.onKeyDown(keyCode,event);
    	}
    	return bRet;
    }

  @Override
  protected void onNewIntent(Intent intent) {
		// An intent with action "FromStartActivity" reuses the existing manager: it re-registers,
		// reloads the list and reconnects. Any other intent, or one without an action, triggers a
		// full rescan.
		if(intent != null && intent.getAction() != null &&
				intent.getAction().equalsIgnoreCase("FromStartActivity"))
		{
			DeviceManager instance = DeviceManager.getInstance();
		       
		       if(instance != null)
		       {
		    	  instance.addObserver(this);
		       	  loadDevices();
		       	  DeviceManager.getInstance().reconnectAll();
		       }
		}
		else
		{
		scanDevices();
		}
		
		super.onNewIntent(intent);
  }
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
           case R.id.wifi:
            // Opens the system Wi-Fi settings so the user can join another network.
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        	break;
           case R.id.exit:
        	   // Ends the whole process without disconnecting devices, unlike the Back key.
        	   System.exit(0);
        	   break;
           default:
        	   break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
	 protected void onStart() 
	 { 
		super.onStart();
	 }
    
    @Override
	 protected void onStop()
	 { 
		super.onStop();
	 }
    
    @Override
    public void update(Observable observable, Object data) 
    {
    	// Called by the observed DeviceManager. Only the adapter is refreshed; the button state is
    	// not recomputed here.
    	deviceAdapter.notifyDataSetChanged();
	}
}
