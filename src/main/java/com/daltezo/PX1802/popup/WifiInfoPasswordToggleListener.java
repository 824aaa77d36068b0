/*
 * On each checkbox click, shows the password row if the box is now ticked. Otherwise it removes
 * the row from the layout.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class WifiInfoPasswordToggleListener implements View.OnClickListener {
  final WifiInfoPopup owner;

  WifiInfoPasswordToggleListener(WifiInfoPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (owner.requirePasswordCheck.isChecked())
    {
      owner.passwordLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      owner.passwordLayout.setVisibility(View.GONE);
    }
  }
}
