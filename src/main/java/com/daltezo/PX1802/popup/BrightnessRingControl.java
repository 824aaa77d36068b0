/*
 * Brightness popup built from a wheel, a white preview swatch, a percent label and on/off buttons,
 * all tied to one RangeConfig. bindModel shows the stored 0–255 step. The three listener classes
 * write changes back into lampModel and call applyBrightness or updateButtons here. bindModel must
 * run before the user touches a control, because the listeners use lampModel directly.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import com.daltezo.PX1802.Model.RangeConfig;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.View.HSVBrightnessWheel;
import smb.android.controls.InflatableControl;
import smb.android.util.ColorScale;

public final class BrightnessRingControl extends InflatableControl {

    /**
     * Stays null until bindModel runs. It holds the 0–255 step value and the on/off flag.
     */
    RangeConfig lampModel;
    HSVBrightnessWheel brightnessWheel;

    BorderTextView colorPreview;

    TextView valueText;

    Button onButton;

    Button offButton;

    public BrightnessRingControl(android.content.Context context) {
        super(context);
        inflateLayout(R.layout.uc_brightness_ring);

        brightnessWheel = (HSVBrightnessWheel) getView().findViewById(R.id.hSVCoolColor);
        colorPreview = (BorderTextView) getView().findViewById(R.id.tvColorPrivew);
        valueText = (TextView) getView().findViewById(R.id.tvLightValue);

        offButton = (Button) getView().findViewById(R.id.btnOFF);
        onButton = (Button) getView().findViewById(R.id.btnON);

        brightnessWheel.setListener(new BrightnessWheelListener(this));

        onButton.setOnClickListener(new BrightnessOnClickListener(this));
        offButton.setOnClickListener(new BrightnessOffClickListener(this));
    }

    /**
     * Takes v from 0 to 1. The swatch shows white scaled by v, and the label shows the truncated
     * percentage, so 0.502 shows 50.
     */
    void applyBrightness(float v) {

        int c = ColorScale.scale(Color.WHITE, v);
        colorPreview.setBackgroundColor(c);

        valueText.setText(String.valueOf((int) (v * 100f)));

    }

    /**
     * Exactly one button is drawn as selected, with the accent text colour and the check
     * background. The other gets white text and the plain background.
     */
    void updateButtons(boolean on) {
        if (on) {
            onButton.setTextColor(Color.parseColor("#FF51aded"));
            onButton.setBackgroundResource(R.drawable.btn_style_common_check);
            offButton.setTextColor(Color.WHITE);
            offButton.setBackgroundResource(R.drawable.btn_style_common);
        } else {

            offButton.setTextColor(Color.parseColor("#FF51aded"));
            offButton.setBackgroundResource(R.drawable.btn_style_common_check);
            onButton.setTextColor(Color.WHITE);
            onButton.setBackgroundResource(R.drawable.btn_style_common);
        }
    }

    public void bindModel(RangeConfig lampConfig) {
        this.lampModel = lampConfig;

        // A step of 128 gives v ≈ 0.502 and a wheel position of round(90.35) = 90. That lands on
        // the 0–180 half of the wheel, which BrightnessWheelListener maps upward.
        float v = this.lampModel.getStepValue() / 255f;
        this.applyBrightness(v);
        brightnessWheel.setHue(Math.round(v * 180));
        this.updateButtons(lampConfig.isChecked());
    }

}
