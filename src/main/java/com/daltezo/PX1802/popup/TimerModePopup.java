/*
 * Shows a full-window picker for a timer action with two pages in a ViewFlipper: a color page and
 * a built-in function page, chosen by a segmented radio group. The constructor adds the pages in
 * that order, so child 0 is the color page and child 1 is the built-in page. resetToColor and the
 * checked-change listener both rely on that order. The confirm listener reads whichever page is
 * checked and reports it through onConfirm as five bytes.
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
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.SegmentedRadioGroup;

import smb.android.controls.InflatableControl;

/**
 * 自定义对话框 定时事件Pick
 */
public abstract class TimerModePopup
  extends InflatableControl
{
  FunctionControl builtInPage;
  Button cancelButton;
  RgbwControl colorPage;
  Button confirmButton;
  int mode;
  PopupWindow popup;
  SegmentedRadioGroup modeGroup;
  TextView title;
  ViewFlipper flipper;
  public abstract void onConfirm(byte type, byte data1, byte data2, byte data3, byte data4);
  
  public TimerModePopup(Context context, int mode)
  {
    super(context);
    
    inflateLayout(R.layout.uc_pop_timermode_picker);
    
    this.mode = mode;
    
    cancelButton = ((Button)getView().findViewById(R.id.btnCancel));
    confirmButton = ((Button)getView().findViewById(R.id.btnConfirm));
    title = ((TextView)getView().findViewById(R.id.tvTitle));
    flipper = ((ViewFlipper)getView().findViewById(R.id.viewFlipper));
    modeGroup = ((SegmentedRadioGroup)getView().findViewById(R.id.segment_Group));
    
    cancelButton.setOnClickListener(new TimerModeCancelListener(this));
    confirmButton.setOnClickListener(new TimerModeConfirmListener(this));
    
    colorPage = new RgbwControl(getContext());
    
    flipper.addView(colorPage.getView());
    
    builtInPage = new FunctionControl(getContext());
    flipper.addView(builtInPage.getView());
    
    modeGroup.setOnCheckedChangeListener(new TimerModeCheckedListener(this));
    
    // Every new popup opens on the color page with the color button checked.
    resetToColor();
  }
  
  final void resetToColor()
  {
    // The flipper page and the radio check are set together. The confirm listener reads only the
    // radio state, so it then matches the visible page.
    flipper.setDisplayedChild(0);
    modeGroup.check(R.id.rdbtnColor);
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
  
  public final void setTitle(String txt)
  {
    title.setText(txt);
  }
}
