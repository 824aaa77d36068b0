/*
 * Shows a full-window form for an access-point SSID and an optional password. populate fills the
 * fields from a DeviceSettingInfo. The checkbox listener shows or hides the password row, and the
 * confirm listener validates the input and reports through onConfirm. The popup stays open after a
 * successful confirm, and close dismisses it when called.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.wifi.DeviceSettingInfo;

import smb.android.controls.InflatableControl;

public abstract class WifiInfoPopup
  extends InflatableControl
{
  EditText passwordInput;
  PopupWindow popup;
  EditText ssidInput;
  Button cancelButton;
  Button confirmButton;
  /**
   * Its OnClickListener runs only on user taps, not on setChecked, so populate sets the password
   * row's visibility itself.
   */
  CheckBox requirePasswordCheck;
  LinearLayout passwordLayout;
  
  public abstract void onConfirm(String wifiSSID, boolean requirePassword, String wifiPassword);
  
  public WifiInfoPopup(Context context)
  {
    super(context);
    
    inflateLayout(R.layout.uc_pop_apwifi_info);
    
    ssidInput = ((EditText)getView().findViewById(R.id.txtSSID));
    
    cancelButton = ((Button)getView().findViewById(R.id.btnCancel));
    
    confirmButton = ((Button)getView().findViewById(R.id.btnConfirm));
    passwordInput = ((EditText)getView().findViewById(R.id.txtPassword));
    requirePasswordCheck = ((CheckBox)getView().findViewById(R.id.chkRequestPWD));
    
    passwordLayout = ((LinearLayout)getView().findViewById(R.id.layoutPassword));
    
    cancelButton.setOnClickListener(new WifiInfoCancelListener(this));
    confirmButton.setOnClickListener(new WifiInfoConfirmListener(this));
    requirePasswordCheck.setOnClickListener(new WifiInfoPasswordToggleListener(this));
  }
  
  public final void close()
  {
    if (popup != null) {
      popup.dismiss();
    }
  }
  
  public final void show(View parent)
  {
    // The popup covers the whole window; every show builds a new window.
    popup = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    // Uses a grey backdrop at alpha 200. Outside touches are not taken.
    popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
    popup.setOutsideTouchable(false);
    popup.setFocusable(true);
    // The keyboard resizes the popup instead of covering the inputs.
    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
  
  public final void populate(DeviceSettingInfo info)
  {
    // the stored SSID carries six leading characters that are not shown
    if (info.apSsid.length() >= 6)
    {
      // An SSID of exactly 6 characters yields an empty field. One shorter than 6 leaves the
      // field's previous text unchanged.
      String ssid = info.apSsid.substring(6);
      ssidInput.setText(ssid);
    }
    // Any auth mode other than OPEN, in any letter case, is treated as needing a password.
    if (info.apAuthMode.equalsIgnoreCase("OPEN"))
    {
      requirePasswordCheck.setChecked(false);
      passwordLayout.setVisibility(View.GONE);
    }
    else
    {
      requirePasswordCheck.setChecked(true);
      passwordLayout.setVisibility(View.VISIBLE);
      // The stored key is filled in only on this branch. For OPEN, the password field keeps its
      // earlier text.
      passwordInput.setText(info.apKey);
    }
  }
}
