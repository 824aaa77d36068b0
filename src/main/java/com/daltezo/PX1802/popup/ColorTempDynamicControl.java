/*
 * Builds a popup panel of four dynamic-mode radio buttons, On and Off buttons, a speed seek bar
 * and a run toggle, and turns the user's choices into 4-byte frames that DeviceManager broadcasts.
 * The constructor inflates the layout, looks up each widget and attaches one listener to each, and
 * every listener holds a reference back to this control. bindModel copies an ExtendedRangeConfig
 * into the widgets and keeps it as the shared model, so sendPowerState works only after bindModel
 * has run. The radios, the model's step count and the frame share the same mode codes: warm
 * gradual 0, cool gradual 1, warm flash 2, cool flash 3.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import smb.android.controls.InflatableControl;

public final class ColorTempDynamicControl extends InflatableControl {
	RadioButton warmGradualRadio;
	RadioButton warmFlashRadio;
	RadioButton coolGradualRadio;
	RadioButton coolFlashRadio;
	Button onButton;
	Button offButton;
	TextView speedValueText;
	SeekBar speedSeekBar;
	ToggleButton runToggle;
	/**
	 * Field initializers run before the constructor body, so this listener already holds this
	 * control when the constructor wires it to the seek bar.
	 */
	SeekBar.OnSeekBarChangeListener speedListener = new ColorTempSpeedSeekListener(this);
	/**
	 * Null until bindModel is called; sendPowerState writes into it.
	 */
	ExtendedRangeConfig model;
	
	public ColorTempDynamicControl(Context context) {
		super(context);
		this.inflateLayout(R.layout.uc_colortemp_dynamic);
		this.warmGradualRadio = (RadioButton) this.getView().findViewById(
				R.id.rdbtnWarmGradual);
		this.warmFlashRadio = (RadioButton) this.getView().findViewById(
				R.id.rdbtnWarmFlash);
		this.coolGradualRadio = (RadioButton) this.getView().findViewById(
				R.id.rdbtnCoolGradual);
		this.coolFlashRadio = (RadioButton) this.getView().findViewById(
				R.id.rdbtnCoolFlash);
		this.offButton = (Button) this.getView().findViewById(
				R.id.btnOFF);
		this.onButton = (Button) this.getView().findViewById(
				R.id.btnON);
		this.speedValueText = (TextView) this.getView().findViewById(
				R.id.tvSpeedValue);
		this.speedSeekBar = (SeekBar) this.getView().findViewById(
				R.id.seekBarSpeed);
		this.runToggle = (ToggleButton) this.getView().findViewById(
				R.id.togglebtn_run);
		this.speedSeekBar.setOnSeekBarChangeListener(this.speedListener);
		this.warmGradualRadio.setOnClickListener(new WarmGradualClickListener(this));
		this.warmFlashRadio.setOnClickListener(new WarmFlashClickListener(this));
		this.coolGradualRadio.setOnClickListener(new CoolGradualClickListener(this));
		this.coolFlashRadio.setOnClickListener(new CoolFlashClickListener(this));
		this.onButton.setOnClickListener(new DynamicOnListener(this));
		this.offButton.setOnClickListener(new DynamicOffListener(this));
		this.runToggle.setOnClickListener(new DynamicRunListener(this));
	}

	// Mode code of the checked radio button, or -1 when none is checked
	int getSelectedMode() {
		return this.warmGradualRadio.isChecked() ? 0
				: this.warmFlashRadio.isChecked() ? 2
				: this.coolGradualRadio.isChecked() ? 1
				: this.coolFlashRadio.isChecked() ? 3 : -1;
	}

	// Frame: 0xBB, mode byte, speed inverted against 32, 0x44
	static void sendDynamicCommand(int mode, int speed) {
		// Inverts the 1-based speed so that a higher speed gives a smaller byte: speed 1 gives 31
		// and speed 32 gives 0.
		int speedByte = 32 - speed;
		byte[] data = new byte[4];
		data[0] = -69;
		// Any mode other than 0, 2 or 1 takes the final branch.
		if (mode == 0) {
			data[1] = 58;
		} else if (mode == 2) {
			data[1] = 60;
		} else if (mode == 1) {
			data[1] = 74;
		} else {
			data[1] = 76;
		}
		// The cast keeps the low 8 bits, and values from 0 to 32 fit unchanged.
		data[2] = (byte) speedByte;
		data[3] = 68;
		DeviceManager.getInstance().broadcastData(data);
	}

	void sendPowerState(boolean on) {
		byte[] data = CommandBuilder.buildPowerCommand(on);
		DeviceManager.getInstance().broadcastData(data);
		// The model is updated after the broadcast, and this line throws a NullPointerException if
		// bindModel has not yet supplied a model.
		this.model.setChecked(on);
	}
	
    /**
     * True highlights On and false highlights Off.
     */
    void updateOnOffStyle(boolean flag) {
        if (flag) {
            // The chosen button gets the accent text colour and the checked background, and the
            // other goes back to white text on the plain background.
            this.onButton.setTextColor(Color.parseColor("#FF51aded"));
            this.onButton.setBackgroundResource(R.drawable.btn_style_common_check);
            this.offButton.setTextColor(Color.WHITE);
            this.offButton.setBackgroundResource(R.drawable.btn_style_common);
            return;
        } else {
        	this.offButton.setTextColor(Color.parseColor("#FF51aded"));
        	this.offButton.setBackgroundResource(R.drawable.btn_style_common_check);
        	this.onButton.setTextColor(Color.WHITE);
        	this.onButton.setBackgroundResource(R.drawable.btn_style_common);
        	return;
        }
    }

    public final void bindModel(ExtendedRangeConfig extendedRangeConfig) {
        this.model = extendedRangeConfig;
        // The seek bar is zero-based and the repeat count is the 1-based speed, so a count of 5
        // sets progress 4, shows 5, and a later send uses speed 5, which becomes byte 27.
        this.speedSeekBar.setProgress(extendedRangeConfig.getRepeatCount() - 1);
        this.speedValueText.setText(String.valueOf(extendedRangeConfig.getRepeatCount()));
        this.runToggle.setChecked(extendedRangeConfig.isVisible());
        updateOnOffStyle(extendedRangeConfig.isChecked());
        // Each known step count checks one radio and clears the other three; a step count outside
        // 0 to 3 leaves the radios as they were.
        if (extendedRangeConfig.getStepCount() == 0) {
        	this.warmGradualRadio.setChecked(true);
        	this.warmFlashRadio.setChecked(false);
        	this.coolGradualRadio.setChecked(false);
        	this.coolFlashRadio.setChecked(false);
        } else if (extendedRangeConfig.getStepCount() == 2) {
        	this.warmGradualRadio.setChecked(false);
        	this.warmFlashRadio.setChecked(true);
        	this.coolGradualRadio.setChecked(false);
        	this.coolFlashRadio.setChecked(false);
        } else if (extendedRangeConfig.getStepCount() == 1) {
        	this.warmGradualRadio.setChecked(false);
        	this.warmFlashRadio.setChecked(false);
        	this.coolGradualRadio.setChecked(true);
        	this.coolFlashRadio.setChecked(false);
        } else if (extendedRangeConfig.getStepCount() == 3) {
        	this.warmGradualRadio.setChecked(false);
        	this.warmFlashRadio.setChecked(false);
        	this.coolGradualRadio.setChecked(false);
        	this.coolFlashRadio.setChecked(true);
        }
    }
}
