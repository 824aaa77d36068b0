/*
 * Handles the cancel button by dismissing the Wi-Fi settings popup without calling onConfirm.
 * popup is null before show runs.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class WifiInfoCancelListener implements View.OnClickListener {
  final WifiInfoPopup owner;

  WifiInfoCancelListener(WifiInfoPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
