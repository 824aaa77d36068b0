/*
 * Shows a full-window hour and minute picker built on two WheelViews with numeric adapters.
 * setTime positions the wheels by item index, and the confirm listener reads those same indices
 * back as hour and minute. The values passed in and out are therefore wheel positions. show builds
 * the window, and both confirm and cancel dismiss it.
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
import android.widget.PopupWindow;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.Wheel.NumericWheelAdapter;
import com.daltezo.PX1802.View.Wheel.WheelView;

import smb.android.controls.InflatableControl;

/**
 * 自定义对话框 定时时间Pick
 */
public abstract class TimerPickerPopup
  extends InflatableControl
{
  PopupWindow popup;
  Button cancelButton;
  Button confirmButton;
  WheelView hourWheel;
  
  public abstract void onConfirm(int hour, int minute);
  
  WheelView minuteWheel;
  
  public TimerPickerPopup(Context context)
  {
    super(context);
    
    inflateLayout(R.layout.uc_pop_timer_picker);
    
    cancelButton = ((Button)getView().findViewById(R.id.btnCancel));
    
    confirmButton = ((Button)getView().findViewById(R.id.btnConfirm));
    
    hourWheel = ((WheelView)getView().findViewById(R.id.wheelViewHour));
    
    minuteWheel = ((WheelView)getView().findViewById(R.id.wheelViewMins));
    
    hourWheel.setAdapter(new NumericWheelAdapter(getContext()));
    hourWheel.setVisibleItems(7);
    
    // The minute adapter gets 59 and the format %02d, which pads single digits, so 5 shows as 05.
    // Cycling is turned off for the minute wheel only.
    minuteWheel.setAdapter(new NumericWheelAdapter(getContext(), 59, "%02d"));
    minuteWheel.disableCycling();
    minuteWheel.setVisibleItems(7);
    
    cancelButton.setOnClickListener(new TimerPickerCancelListener(this));
    confirmButton.setOnClickListener(new TimerPickerConfirmListener(this));
  }
  
  public final void show(View parent)
  {
    popup = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    // Uses a grey backdrop at alpha 200. Outside touches are not taken, so the popup closes
    // through its buttons.
    popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
    popup.setOutsideTouchable(false);
    popup.setFocusable(true);
    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
  
  public final void setTime(int hour, int mins)
  {
    // The arguments are item positions and are not checked against the adapters' ranges here.
    hourWheel.setCurrentItem(hour);
    minuteWheel.setCurrentItem(mins);
  }
}
