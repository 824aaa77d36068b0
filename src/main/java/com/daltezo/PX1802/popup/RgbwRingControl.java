/*
 * RGBW popup with two modes held in mode. Mode 0 sends RGB colours from the wheel and slider
 * through sendColor, and mode 1 sends a single warm level through sendWarmLevel. The listeners
 * switch modes, the slider listener picks its path from mode, and colour results go into the
 * model's low index. bindModel chooses the mode from the model's extra value and places the
 * slider. It must run before user input, because the listeners use model.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltezo.PX1802.Model.ExtendedModeConfig;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.View.HSVColorWheel;
import com.daltezo.PX1802.View.RGBView;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import smb.android.controls.InflatableControl;

public final class RgbwRingControl extends InflatableControl {

    /**
     * 0 means colour and 1 means warm. The seek listener reads it to decide which command a slider
     * move sends.
     */
    int mode = 0;
    /**
     * In colour mode this is the unscaled base colour. In warm mode it is the yellow preview
     * rgb(x, x, 0).
     */
    int color = 0;

    TextView lightValueText;
    SeekBar lightSeekBar;

    SeekBar.OnSeekBarChangeListener seekListener = new RgbwSeekBarListener(this);

    HSVColorWheel colorWheel;

    android.widget.ImageButton warmButton;

    android.widget.ImageButton whiteButton;

    android.widget.ToggleButton powerToggle;

    RGBView rgbView;
    BorderTextView colorPreview;

    ExtendedModeConfig model;

    public RgbwRingControl(android.content.Context context) {
        super(context);
        inflateLayout(R.layout.uc_rgbw_ring_control);

        colorWheel = (HSVColorWheel) getView().findViewById(R.id.hSVColorWheel1);
        rgbView = (RGBView) getView().findViewById(R.id.rGBView1);
        colorPreview = (BorderTextView) getView().findViewById(R.id.tvColorPrivew);
        lightSeekBar = (SeekBar) getView().findViewById(R.id.seekBarLight);
        warmButton = (ImageButton) getView().findViewById(R.id.imgbtnWarm);
        whiteButton = (ImageButton) getView().findViewById(R.id.imgbtnWhile);
        powerToggle = (ToggleButton) getView().findViewById(R.id.togglebtn_off);
        lightValueText = (TextView) getView().findViewById(R.id.tvLightValue);

        lightSeekBar.setOnSeekBarChangeListener(seekListener);

        colorWheel.setListener(new RgbwColorSelectListener(this));


        warmButton.setOnClickListener(new RgbwWarmClickListener(this));

        whiteButton.setOnClickListener(new RgbwResetClickListener(this));

        powerToggle.setOnClickListener(new RgbwPowerClickListener(this));
    }

    /**
     * Builds the colour-white command from c's red, green and blue. It then records c as the low
     * index that bindModel reads back.
     */
    void sendColor(int c){
        byte[] data = CommandBuilder.buildColorWhiteCommand(Color.red(c),
                Color.green(c), Color.blue(c));

        DeviceManager.getInstance().sendToSelected(data);
        model.setLowIndex(c);
    }

    void updatePreview(Integer c) {

        int cr = Color.red(c);
        int cg = Color.green(c);
        int cb = Color.blue(c);

        rgbView.setRgb(cr, cg, cb);

        colorPreview.setBackgroundColor(c);
    }

    /**
     * Builds a seven-byte frame with the level at index 4. The cast keeps only the low eight bits,
     * so callers pass 0 to 255.
     */
    static void sendWarmLevel(int value) {
        byte[] buffer = new byte[7];
        buffer[0] = (byte) 0x56;
        buffer[1] = (byte) 0;
        buffer[2] = (byte) 0;
        buffer[3] = (byte) 0;
        buffer[4] = (byte) value;
        buffer[5] = (byte) 0x0f;
        buffer[6] = (byte) 0xaa;

        DeviceManager.getInstance().sendToSelected(buffer);
    }


    public void bindModel(ExtendedModeConfig model) {

        this.model = model;

        float v = 0;
        //warm mode
        if (this.model.getExtra() > 0) {
            // A positive extra is a warm level. A level of 255 gives a full yellow preview and v =
            // 1, which puts the slider at 100.
            mode = 1;
            int p = this.model.getExtra();
            color = Color.rgb(p, p, 0);

            updatePreview(color);
            v = p / 255f;

        } else {
            mode = 0;
            // Otherwise the low index holds the scaled colour, and it is turned back into a base
            // colour as in the colour ring.
            int x = model.getLowIndex();

            updatePreview(x);

            colorWheel.setHue(x);

            color = x;

            float[] hsv = new float[3];
            Color.colorToHSV(x, hsv);
            
            v = hsv[2];

            // Black has value 0 and is shown as 100 rather than 0. Any other stored colour was
            // scaled by the slider, so the base is that colour at full value.
            if (v == 0) {
                v = 1;
            } else {
                hsv[2] = 1;
                color = Color.HSVToColor(hsv);
            }

        }

        // This does not come from the user, so the seek listener sends nothing. A v of 0.5 places
        // the slider and label at 50.
        lightSeekBar.setProgress(Math.round(v * 100f));

        lightValueText.setText(String.valueOf(Math.round(v * 100f)));

        powerToggle.setChecked(model.isChecked());

    }
}
