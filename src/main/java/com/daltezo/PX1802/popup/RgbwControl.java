/*
 * A colour and brightness picker. A colour wheel sets a base colour, and two bars, brightness and
 * warm, each shade that colour and show the result in an RGB readout and a preview. The listeners
 * read and write this control's package-private fields directly. Picking a colour zeroes the warm
 * bar, and moving either bar zeroes the other, so after any user change at most one bar is
 * non-zero.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.View.HSVColorWheel;
import com.daltezo.PX1802.View.RGBView;

import smb.android.controls.InflatableControl;

public final class RgbwControl extends InflatableControl {
    HSVColorWheel colorWheel;
    BorderTextView colorPreview;
    /**
     * The unshaded base colour from the wheel. It starts at 0, so a bar moved before any colour is
     * picked shades 0.
     */
    int selectedColor;
    SeekBar lightBar;
    SeekBar.OnSeekBarChangeListener lightSeekListener;
    TextView lightValue;
    RGBView rgbView;
    SeekBar warmBar;
    SeekBar.OnSeekBarChangeListener warmSeekListener;
    TextView warmValue;

    public RgbwControl(Context context){
        super(context);
        this.selectedColor = 0;
        // The listeners are built before the layout is inflated; they only keep this reference and
        // look up the views when events arrive.
        this.lightSeekListener = new LightSeekListener(this);
        this.warmSeekListener = new WarmSeekListener(this);
        this.inflateLayout(R.layout.uc_mode_seletor_rgbw);
        this.colorWheel = (HSVColorWheel) this.getView().findViewById(R.id.hSVColorWheel1);
        this.rgbView = (RGBView) this.getView().findViewById(R.id.rGBView1);
        this.colorPreview = (BorderTextView) this.getView().findViewById(R.id.tvColorPrivew);
        this.lightBar = (SeekBar) this.getView().findViewById(R.id.seekBarLight);
        this.lightValue = (TextView) this.getView().findViewById(R.id.tvLightValue);
        this.warmBar = (SeekBar) this.getView().findViewById(R.id.seekBarWarm);
        this.warmValue = (TextView) this.getView().findViewById(R.id.tvWarmValue);
        this.lightBar.setOnSeekBarChangeListener(this.lightSeekListener);
        this.warmBar.setOnSeekBarChangeListener(this.warmSeekListener);
        this.colorWheel.setListener(new ColorWheelListener(this));
    }
}
