/*
 * Click handler that toggles the station password field between the device's stored key and a
 * masked placeholder with a hint line. It does nothing when the device reports no encryption.
 */
package com.daltezo.PX1802;

import android.view.View;

final class SettingDevicePasswordToggleListener implements View.OnClickListener {
   final SettingDeviceActivity activity;

   SettingDevicePasswordToggleListener(SettingDeviceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // equalsIgnoreCase matches NONE in any letter case, and for such devices the field is never
      // touched.
      if(!this.activity.deviceStatus.encryption.equalsIgnoreCase("NONE")) {
         // Text starting with eight asterisks is taken as masked, so the key is revealed. Anything
         // else is masked again with the hint on a second line.
         if(this.activity.staPasswordText.getText().toString().startsWith("********")) {
            this.activity.staPasswordText.setText(this.activity.deviceStatus.key);
         } else {
            this.activity.staPasswordText.setText("********\n" + this.activity.getString(R.string.SETTINGS_SHOWPASSWARD));
         }
      }

   }
}
