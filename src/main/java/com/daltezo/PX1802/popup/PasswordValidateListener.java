/*
 * Checks the typed Wi-Fi password length against the network's encryption label. If the length is
 * wrong, it shows a toast and stops. Otherwise it passes the network and password to the popup's
 * onConfirm.
 */
package com.daltezo.PX1802.popup;

import android.view.View;
import android.widget.Toast;

import com.daltezo.PX1802.R;

final class PasswordValidateListener implements android.view.View.OnClickListener {

    final WifiPasswordPopup owner;

    PasswordValidateListener(WifiPasswordPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onClick(View v) {
        String password = owner.passwordInput.getText().toString();
        // Labels compare case-insensitively. WEP-H needs 10 or 26 characters, and WEP-A needs 5 or
        // 13.
        if (owner.wifi.getEncryption().equalsIgnoreCase("WEP-H")) {
            if (password.length() != 10 && password.length() != 26) {
                Toast.makeText(owner.getContext(), R.string.txt_password_10_26__more, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (owner.wifi.getEncryption().equalsIgnoreCase("WEP-A")) {
            if (password.length() != 5 && password.length() != 13) {
                Toast.makeText(owner.getContext(), R.string.txt_password_5_13__more, Toast.LENGTH_LONG).show();
                return;
            }
        } else if (!owner.wifi.getEncryption().equalsIgnoreCase("NONE")) {
            if (password.length() < 8) {
                Toast.makeText(owner.getContext(), R.string.txt_password_8_more, Toast.LENGTH_LONG).show();
                return;
            }
        }
        owner.onConfirm(owner.wifi, password);
    }
}
