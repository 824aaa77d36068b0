/*
 * Discovery listener for the start screen. While the scan runs, it copies scan progress onto the
 * progress view. Once devices are found, it stops discovery, replaces the modules saved for the
 * current SSID with the found ones, initialises DeviceManager with them, and opens
 * DeviceListActivity in place of the start screen. The steps must run in this order, so that
 * DeviceManager and the stored modules agree before the list screen starts.
 */
package com.daltezo.PX1802;

import android.content.Intent;

import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DiscoverListener;
import com.daltezo.PX1802.data.ModeManager;

import java.util.Collection;
import java.util.HashMap;

final class StartActivityDeviceScanListener implements DiscoverListener {
   final StartActivity activity;
   private final String ssid;

   StartActivityDeviceScanListener(StartActivity activity, String ssid) {
      this.activity = activity;
      this.ssid = ssid;
   }

   @Override
   public final void onProgress(int progress) {
      // Progress arrives as an integer percentage, and the view takes a fraction. For example, 40
      // becomes 0.4F; the float divisor keeps the division from truncating to 0.
      this.activity.progressView.setProgress(progress / 100.0F);
   }

   @Override
   public final void onDiscovered(HashMap devices) {
      this.activity.socketClient.stopDiscovery();
      Collection modules = devices.values();
      // Deleting before saving replaces the stored modules for this SSID instead of adding to them;
      // an empty result leaves none stored.
      ModeManager.deleteModules(this.activity.getActivity(), this.ssid);
      ModeManager.saveModuleItems(this.activity.getActivity(), modules, this.ssid);
      DeviceManager.init(modules);
      Intent intent = new Intent(this.activity, DeviceListActivity.class);
      // The action string FromStartActivity lets the receiving activity tell this launch apart
      // from other launches.
      intent.setAction("FromStartActivity");
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      // Finishing removes the start screen, so going back does not return to it.
      this.activity.finish();
   }
}
