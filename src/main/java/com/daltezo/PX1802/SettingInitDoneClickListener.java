/*
 * Done click handler for the initial setup screen. It clears the need-setting-to-router preference
 * for the current device, then finishes the screen.
 */
package com.daltezo.PX1802;

import android.view.View;

import com.daltezo.PX1802.Common.AppPreferences;

final class SettingInitDoneClickListener implements View.OnClickListener {
   final SettingInitActivity activity;

   SettingInitDoneClickListener(SettingInitActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // The flag is keyed by the device serial, so only this device's entry is cleared. The
      // clearing happens before finish().
      AppPreferences.getInstance().clearNeedSettingToRouter(this.activity.device.getSerial());
      this.activity.getActivity().finish();
   }
}
