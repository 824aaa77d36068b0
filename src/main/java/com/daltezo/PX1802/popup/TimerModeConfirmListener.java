/*
 * Packs the settings of the checked mode into five bytes for onConfirm, then dismisses. If neither
 * mode button is checked, nothing is reported but the popup still closes.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.view.View;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.NamedOption;

import smb.android.util.ColorScale;

final class TimerModeConfirmListener implements View.OnClickListener {
  final TimerModePopup owner;

  TimerModeConfirmListener(TimerModePopup owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if (owner.modeGroup.getCheckedRadioButtonId() == R.id.rdbtnColor)
    {
      // static color: brightness-scaled RGB plus warm level (0..255)
      RgbwControl info = owner.colorPage;
      
      // The progress is divided by 100, so progress 50 gives a factor of 0.5.
      float brigthness = info.lightBar.getProgress() / 100.0F;
      int blendedColor = ColorScale.scale(info.selectedColor, brigthness);
      
      // Progress 40 gives 0.4 * 255 = 102. The later byte cast turns values above 127 negative
      // while keeping the same bits; for example, 255 becomes -1.
      int warmLevel = (int)(owner.colorPage.warmBar.getProgress() / 100.0F * 255.0F);
      
      byte red = (byte)Color.red(blendedColor);
      byte green = (byte)Color.green(blendedColor);
      byte blue = (byte)Color.blue(blendedColor);
      owner.onConfirm((byte)65, red, green, blue, (byte)warmLevel);
    }
    else if (owner.modeGroup.getCheckedRadioButtonId() == R.id.rdbtnBuiltIn)
    {
      // built-in function: selected id and speed mapped inversely onto 31..1
      FunctionControl page = owner.builtInPage;
      byte functonId = (byte)((NamedOption)page.functions.get(page.functionWheel.getCurrentItem())).id;
      
      // Progress 0 gives 31, progress 100 gives 31 - 30 = 1, and progress 50 gives 31 - 15 = 16.
      byte speed = (byte)(31 - Math.round(owner.builtInPage.speedBar.getProgress() / 100.0F * 30.0F));

      owner.onConfirm(functonId, speed, (byte) 0, (byte) 0, (byte) 0);
    }
    if (owner.popup != null) { owner.popup.dismiss(); }
  }
}
