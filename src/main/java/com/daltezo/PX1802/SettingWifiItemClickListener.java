/*
 * Item click handler that looks up the WifiNetwork at the tapped position in the activity's
 * adapter and passes it to selectNetwork.
 */
package com.daltezo.PX1802;

import android.view.View;
import android.widget.AdapterView;

import com.daltezo.PX1802.Model.WifiNetwork;

final class SettingWifiItemClickListener implements AdapterView.OnItemClickListener {
   final SettingWifiActivity activity;

   SettingWifiItemClickListener(SettingWifiActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      WifiNetwork network = this.activity.wifiAdapter.getWifiItem(position);
      this.activity.selectNetwork(network);
   }
}
