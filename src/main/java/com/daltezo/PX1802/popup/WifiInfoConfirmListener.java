/*
 * Validates the SSID and the optional password. It shows a toast on failure or calls onConfirm on
 * success, and no branch dismisses the popup.
 */
package com.daltezo.PX1802.popup;

import android.view.View;
import android.widget.Toast;

import com.daltezo.PX1802.R;

final class WifiInfoConfirmListener implements View.OnClickListener {
  final WifiInfoPopup owner;

  WifiInfoConfirmListener(WifiInfoPopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    String password = owner.passwordInput.getText().toString();
    String ssid = owner.ssidInput.getText().toString();
    
    // An empty SSID blocks confirmation.
    if (ssid.equalsIgnoreCase(""))
    {
      Toast.makeText(owner.getContext(), R.string.txt_SSID_must_input, Toast.LENGTH_LONG).show();
    }
    else if ((owner.requirePasswordCheck.isChecked()) && (password.length() < 8))
    {
      // Reached when the box is ticked and the password is under 8 characters, for example
      // "abc123".
      Toast.makeText(owner.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
    }
    else if (owner.requirePasswordCheck.isChecked())
    {
      owner.onConfirm(ssid, true, password);
    }
    else
    {
      // With the box unticked, any typed password is dropped and an empty string is sent instead.
      owner.onConfirm(ssid, false, "");
    }
  }
}
