/*
 * Cancel click handler that calls finish() on whatever getActivity() returns for the
 * SettingInitActivity it was built with.
 */
package com.daltezo.PX1802;

import android.view.View;

final class SettingInitCancelClickListener implements View.OnClickListener {
   final SettingInitActivity activity;

   SettingInitCancelClickListener(SettingInitActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.getActivity().finish();
   }
}
