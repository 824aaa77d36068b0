/*
 * Android service that acts on three intent actions. The on and off actions look up the device IPs
 * saved for the current Wi-Fi SSID and send each one a power command on its own thread. The
 * discover action starts a network scan whose results ScanResultHandler saves. The static
 * activeScanner holds the one scan this class tracks, and stopScan ends it. The service is started
 * only, never bound.
 */
package com.daltezo.PX1802.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.support.WifiInfoHelper;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.led.DeviceDiscoverer;
import com.daltezo.PX1802.data.ModuleItemDao;

import java.net.SocketException;
import java.util.ArrayList;

public class MagicColorService extends Service {

	/**
	 * ScanResultHandler reads this alias through service.self to get a Context for saving
	 * discovered modules.
	 */
	MagicColorService self = this; 
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only through startService
		// intents.
		return null;
	}
	@Override
	public void onCreate() {
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A null intent does nothing, and the service still returns START_NOT_STICKY.
		if(intent!=null){
			String action = intent.getAction();
			
			if(action.equalsIgnoreCase("com.daltezo.PX1802.AppWidgetMain.OPEN")){
				// 打开灯
				WifiInfoHelper wifi=new WifiInfoHelper(self);
				// With Wi-Fi off, the user only sees a toast and no device is contacted.
				if(!wifi.isWifiEnabled()){
					Toast.makeText(MagicColorService.this, this.getString(R.string.Power_on_failed_WiFi_on), Toast.LENGTH_SHORT).show();
				}else{
					String ssid = wifi.getSsid();
					ModuleItemDao dao = new ModuleItemDao(MagicColorService.this);
					// Only devices saved under the SSID of the current network are targeted.
					ArrayList<String> ipAddresses = dao.findIpAddressesBySsid(ssid);
					sendPowerCommands(ipAddresses, true);
				}	
			}
			else if(action.equalsIgnoreCase("com.daltezo.PX1802.AppWidgetMain.CLOSE")){
				// 关闭灯
				WifiInfoHelper wifi=new WifiInfoHelper(self);
				if(!wifi.isWifiEnabled()){
					Toast.makeText(MagicColorService.this, this.getString(R.string.Power_off_failed_WiFi_on), Toast.LENGTH_SHORT).show();
				}else{
					String ssid = wifi.getSsid();
					ModuleItemDao dao = new ModuleItemDao(MagicColorService.this);
					ArrayList<String> ipAddresses = dao.findIpAddressesBySsid(ssid);
					sendPowerCommands(ipAddresses, false);
				}
			}
			else if(action.equalsIgnoreCase("com.daltezo.PX1802.AppWidgetMain.Discover")) {
				// 发现灯
				WifiInfoHelper wifi=new WifiInfoHelper(self);
				if(wifi.isWifiEnabled()){
					String	ssid = wifi.getSsid();
					// Any earlier scan is stopped first, because the static field can track only
					// one scanner.
					stopScan();
				    DeviceDiscoverer  activeScanner = new DeviceDiscoverer(wifi.getIpAddressValue(), wifi.getGatewayAddress());
					activeScanner.setListener(new ScanResultHandler(MagicColorService.this, activeScanner, ssid));
					try {
						activeScanner.startDiscovery(3000, false);
						// The scanner is recorded only after startDiscovery returns, so a start
						// that throws SocketException leaves nothing for stopScan to stop.
						MagicColorService.activeScanner = activeScanner;
					} catch (SocketException e) {
						
					}
					
				}
			}

		}
		
		// START_NOT_STICKY stops the system from recreating the service with a null intent after
		// killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Each IP gets its own thread, so commands run in parallel and this method returns without
	 * waiting for them.
	 */
	private void sendPowerCommands(ArrayList<String> ipAddresses, boolean isOn) {
		for (String ip : ipAddresses) {
			Thread getDataThread = new Thread(new PowerCommandTask(MagicColorService.this, isOn, ip));
			getDataThread.start();
		}
	}
	
	/**
	 * The static field is shared by all service instances. onStartCommand sets it and stopScan
	 * clears it.
	 */
	static DeviceDiscoverer activeScanner;
	
	/**
	 * Does nothing when no scan is recorded, and otherwise stops the scan and clears the field so
	 * a second call is harmless.
	 */
	public static void stopScan() {
		if (activeScanner != null) {
			activeScanner.stopDiscovery();
			activeScanner = null;
		}
	}
}
