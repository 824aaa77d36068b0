/*
 * Cancel click handler that calls finish() on whatever getActivity() returns for the
 * TimerListActivity.
 */
package com.daltezo.PX1802;

import android.view.View;

final class TimerListCancelClickListener implements View.OnClickListener {
   final TimerListActivity activity;

   TimerListCancelClickListener(TimerListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.getActivity().finish();
   }
}
