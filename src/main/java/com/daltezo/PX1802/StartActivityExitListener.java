/*
 * Result callback that ends the process with System.exit(0), whatever the user answered.
 */
package com.daltezo.PX1802;

import smb.android.controls.ResultCallback;

final class StartActivityExitListener implements ResultCallback {
   final StartActivity activity;

   StartActivityExitListener(StartActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean confirm) {
      System.exit(0);
   }
}
