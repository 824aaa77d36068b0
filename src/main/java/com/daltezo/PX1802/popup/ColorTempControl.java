/*
 * Controls one light's brightness and power in a popup. The constructor inflates the layout, finds
 * the brightness wheel, colour preview, percentage label and On/Off buttons, and gives each
 * listener a reference back to this control. setLight stores the config and shows its level
 * through applyBrightness, the wheel hue and the button highlight. The On/Off listeners write to
 * light, which only setLight assigns, so setLight must run before those buttons are pressed.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.View.HSVBrightnessWheel;

import smb.android.controls.InflatableControl;
import smb.android.util.ColorScale;

public final class ColorTempControl extends InflatableControl {
    HSVBrightnessWheel brightnessWheel;
    TextView lightValue;
    BorderTextView colorPreview;
    /**
     * Assigned only by setLight and null until then; the On/Off listeners update its checked flag.
     */
    ExtendedRangeConfig light;
    Button offButton;
    Button onButton;

    public ColorTempControl(Context context) {
        super(context);
        this.inflateLayout(R.layout.uc_colortemp_ring_ww);
        this.brightnessWheel = (HSVBrightnessWheel) this.getView().findViewById(R.id.hSVCoolColor);
        this.colorPreview = (BorderTextView) this.getView().findViewById(R.id.tvColorPrivew);
        this.lightValue = (TextView) this.getView().findViewById(R.id.tvLightValue);
        this.offButton = (Button) this.getView().findViewById(R.id.btnOFF);
        this.onButton = (Button) this.getView().findViewById(R.id.btnON);
        this.brightnessWheel.setListener(new ColorTempBrightnessWheelListener(this));
        this.onButton.setOnClickListener(new OnButtonClickListener(this));
        this.offButton.setOnClickListener(new OffButtonClickListener(this));
    }

    /**
     * Tints yellow by the 0..1 level and shows the level as a truncated percentage; e.g. 0.502
     * shows "50".
     */
    void applyBrightness(float luminance) {
        int c = ColorScale.scale(Color.YELLOW, luminance);
        this.colorPreview.setBackgroundColor(c);
        this.lightValue.setText(String.valueOf(((int)(luminance * 100f))));
    }

    /**
     * The button matching the power state gets the check drawable and the accent text colour; the
     * other gets the plain drawable and white text.
     */
    void updatePowerButtons(boolean power) {
        if (power) {
            this.onButton.setTextColor(Color.parseColor("#FF51aded"));
            this.onButton.setBackgroundResource(R.drawable.btn_style_common_check);
            this.offButton.setTextColor(Color.WHITE);
            this.offButton.setBackgroundResource(R.drawable.btn_style_common);
        }
        else {
            this.offButton.setTextColor(Color.parseColor("#FF51aded"));
            this.offButton.setBackgroundResource(R.drawable.btn_style_common_check);
            this.onButton.setTextColor(Color.WHITE);
            this.onButton.setBackgroundResource(R.drawable.btn_style_common);
        }
    }

    public final void setLight(ExtendedRangeConfig config) {
        this.light = config;
        // Start value is read as 0..255 and scaled to 0..1; e.g. 128 gives about 0.502 and wheel hue
        // Math.round(90.35) = 90.
        float v = this.light.getStartValue() / 255f;
        applyBrightness(v);
        this.brightnessWheel.setHue(Math.round(v * 180.0f));
        updatePowerButtons(config.isChecked());
    }
}
