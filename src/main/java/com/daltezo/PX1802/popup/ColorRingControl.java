/*
 * RGB colour popup. A wheel picks a base colour, a slider from 0 to 100 scales it, and black and
 * white buttons set fixed colours. The listeners send each result to the selected devices and
 * store the scaled colour in the model's low index. bindModel turns that value back into a base
 * colour and a slider position, and shows power from the model's checked flag.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.View.HSVColorWheel;
import com.daltezo.PX1802.View.RGBView;
import smb.android.controls.InflatableControl;

public final class ColorRingControl extends InflatableControl {

    /**
     * The base colour at full value, which the slider scales. It is 0 until bindModel or a
     * listener sets it.
     */
    int color = 0;

    android.widget.TextView lightValueText;
    android.widget.SeekBar lightSeekBar;

    SeekBar.OnSeekBarChangeListener seekListener = new ColorRingSeekListener(this);

    HSVColorWheel colorWheel;

    ImageButton blackButton;

    ImageButton whiteButton;

    ToggleButton powerToggle;

    RGBView rgbView;

    BorderTextView colorPreview;

    /**
     * Null until bindModel runs. Every listener writes to it, so bindModel must come before any
     * user input.
     */
    ModeConfig model;

    public ColorRingControl(android.content.Context context) {
        super(context);
        inflateLayout(R.layout.uc_color_ring_control);

        colorWheel = (HSVColorWheel) getView().findViewById(R.id.hSVColorWheel1);
        rgbView = (RGBView) getView().findViewById(R.id.rGBView1);
        colorPreview = (BorderTextView) getView().findViewById(R.id.tvColorPrivew);
        lightSeekBar = (SeekBar) getView().findViewById(R.id.seekBarLight);
        blackButton = (ImageButton) getView().findViewById(R.id.imgbtnBlack);
        whiteButton = (ImageButton) getView().findViewById(R.id.imgbtnWhite);
        powerToggle = (ToggleButton) getView().findViewById(R.id.togglebtn_off);
        lightValueText = (TextView) getView().findViewById(R.id.tvLightValue);

        lightSeekBar.setOnSeekBarChangeListener(seekListener);

        colorWheel.setListener(new ColorRingWheelListener(this));

        blackButton.setOnClickListener(new ColorRingBlackClickListener(this));

        whiteButton.setOnClickListener(new ColorRingWhiteClickListener(this));

        powerToggle.setOnClickListener(new ColorRingPowerClickListener(this));
    }


    /**
     * Splits c into red, green and blue for the RGB readout, and fills the swatch with c itself.
     */
    void updatePreview(Integer c) {

        int cr = Color.red(c);
        int cg = Color.green(c);
        int cb = Color.blue(c);

        rgbView.setRgb(cr, cg, cb);

        colorPreview.setBackgroundColor(c);
    }

    /**
     * The stored low index at full HSV value becomes the base colour, and the slider starts at its
     * HSV value.
     */
    public void bindModel(ModeConfig model) {

        this.model = model;

        int x = model.getLowIndex();

        updatePreview(x);

        colorWheel.setHue(x);

        color = x;

        float[] hsv = new float[3];
        // colorToHSV puts the value channel, from 0 to 1, into hsv[2].
        Color.colorToHSV(x, hsv);

        float v = hsv[2];

        // Black has value 0 and is shown as 100 rather than 0. Any other stored colour was scaled by
        // the slider, so the base is that colour at full value, e.g. (128,0,0) gives (255,0,0).
        if (v == 0) {
            v = 1;
        } else {
            hsv[2] = 1;
            color = Color.HSVToColor(hsv);
        }

        // This setProgress does not come from the user, so ColorRingSeekListener sends nothing
        // while the model loads. A v of 0.5 shows 50.
        lightSeekBar.setProgress(Math.round(v * 100f));

        lightValueText.setText(String.valueOf(Math.round(v * 100f)));

        powerToggle.setChecked(model.isChecked());


    }
}
