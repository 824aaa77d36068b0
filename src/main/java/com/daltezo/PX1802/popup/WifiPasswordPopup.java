/*
 * Shows a full-window prompt for the password of one WifiNetwork, with its SSID shown in a label.
 * The network is fixed at construction. Cancel dismisses the popup, and confirm clicks go to a
 * PasswordValidateListener built with this popup. onConfirm takes a network and a password string,
 * and close dismisses the window when called.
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.WifiNetwork;

import smb.android.controls.InflatableControl;

public abstract class WifiPasswordPopup
  extends InflatableControl
{
  Button cancelButton;
  Button confirmButton;
  EditText passwordInput;
  PopupWindow popup;
  TextView ssidText;
  /**
   * Assigned once in the constructor, and the SSID label is filled from it.
   */
  WifiNetwork wifi;

  public abstract void onConfirm(WifiNetwork wifiNetwork, String wifiPassword);

  public WifiPasswordPopup(Context context, WifiNetwork wifi)
  {
	  super(context);
	  this.wifi = wifi;
    
    inflateLayout(R.layout.uc_pop_wifipassword);
    
    ssidText = (TextView)getView().findViewById(R.id.tvSSID);
    
    cancelButton = (Button)getView().findViewById(R.id.btnCancel);
    
    confirmButton = (Button)getView().findViewById(R.id.btnConfirm);
    
    passwordInput = (EditText)getView().findViewById(R.id.txtPassword);
    
    cancelButton.setOnClickListener(new WifiPasswordCancelListener(this));
    confirmButton.setOnClickListener(new PasswordValidateListener(this));
    
    // Runs after the label has been found. A null wifi would throw NullPointerException here.
    ssidText.setText(wifi.getSsid());
  }
  
  public final void close()
  {
    if (popup != null) {
      popup.dismiss();
    }
  }
  
  public final void show(View parent)
  {
    // The popup fills the window; each show builds a new window.
    popup = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    // Uses a grey backdrop at alpha 200. Outside touches are not taken.
    popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
    popup.setOutsideTouchable(false);
    popup.setFocusable(true);
    // The keyboard does not cover the input.
    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
}
