/*
 * Lets the user pick a dynamic brightness mode, a speed and a power state for the lamp, and sends
 * each choice to DeviceManager as a broadcast byte command. The constructor inflates the layout
 * and attaches listener objects that call back into getMode, sendSpeed, turn and
 * setPowerButtonState. bind then loads a RangeConfig: its max value holds the speed, its min value
 * the mode, its checked flag the power state and its visible flag the run toggle. bind must run
 * before turn, because turn writes into model.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.RangeConfig;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.data.ModeManager;
import smb.android.controls.InflatableControl;

/**
 * Panel for the dynamic brightness modes (gradual/strobe), their speed and power.
 */
public final class BrightnessDynamicPanel extends InflatableControl {

	public BrightnessDynamicPanel(Context context) {
		super(context);
		inflateLayout(R.layout.uc_brightness_dynamic);

		initViews();
	}

	SeekBar seekBarSpeed;
	TextView tvSpeedValue;

	RadioGroup radioGroup1;
	RadioButton rbnGradual;
	RadioButton tbnStrobe;
	ToggleButton togglebtn_run;

	Button btnON;
	Button btnOFF;

	/**
	 * 设置ON/OFF按钮状态
	 */
	void setPowerButtonState(boolean val) {
		// Gives the button that matches the power state the accent text colour and checked
		// background, and resets the other one, so ON and OFF never both look selected.
		if (val) {
			btnON.setTextColor(Color.parseColor("#FF51aded"));
			btnON.setBackgroundResource(R.drawable.btn_style_common_check);

			btnOFF.setTextColor(Color.WHITE);
			btnOFF.setBackgroundResource(R.drawable.btn_style_common);
		} else {
			btnOFF.setTextColor(Color.parseColor("#FF51aded"));
			btnOFF.setBackgroundResource(R.drawable.btn_style_common_check);

			btnON.setTextColor(Color.WHITE);
			btnON.setBackgroundResource(R.drawable.btn_style_common);
		}
	}

	private void initViews() {
		radioGroup1 = (RadioGroup) getView().findViewById(
				R.id.radioGroup1);
		rbnGradual = (RadioButton) getView().findViewById(
				R.id.rbnGradual);
		tbnStrobe = (RadioButton) getView().findViewById(
				R.id.tbnStrobe);

		btnOFF = (Button) getView().findViewById(
				R.id.btnOFF);
		btnON = (Button) getView()
				.findViewById(R.id.btnON);

		tvSpeedValue = (TextView) getView().findViewById(
				R.id.tvSpeedValue);
		seekBarSpeed = (SeekBar) getView().findViewById(
				R.id.seekBarSpeed);

		togglebtn_run = (ToggleButton) getView().findViewById(
				R.id.togglebtn_run);

		// seekListener is already set here because field initializers run before the constructor
		// body calls initViews.
		seekBarSpeed.setOnSeekBarChangeListener(seekListener);
		radioGroup1.setOnCheckedChangeListener(new BrightnessModeCheckedListener(this));
		btnON.setOnClickListener(new LampPowerOnClickListener(this));
		btnOFF.setOnClickListener(new LampPowerOffClickListener(this));
		togglebtn_run.setOnClickListener(new LampRunClickListener(this));
	}

	/**
	 * 根据选中的按钮返回当前模式
	 */
	int getMode() {
		// When nothing is checked the group returns -1, which falls through to MODE_TYPE_2, as
		// does any id other than the two radios.
		return radioGroup1.getCheckedRadioButtonId() == R.id.rbnGradual ? ModeManager.MODE_TYPE_0
				: radioGroup1.getCheckedRadioButtonId() == R.id.tbnStrobe ? ModeManager.MODE_TYPE_1
				: ModeManager.MODE_TYPE_2;
	}

	/**
	 * 发送模式和速度命令 (速度以 32 - speed 发送)
	 */
	static void sendSpeed(int mode, int speed) {
		// The speed is inverted before sending: speed 1 becomes 31 and speed 32 becomes 0, so a
		// faster setting gives a smaller byte.
		int value = 32 - speed;
		byte[] data = new byte[4];
		data[0] = (byte) 0xBB;
		// Only the strobe mode changes the second byte; gradual and every other mode send the same
		// one.
		if (mode == ModeManager.MODE_TYPE_0) {
			data[1] = 0x3A;
		} else if (mode == ModeManager.MODE_TYPE_1) {
			data[1] = 0x3C;
		} else {
			data[1] = 0x3A;
		}
		data[2] = (byte) value;
		data[3] = 0x44;
		DeviceManager.getInstance().broadcastData(data);
	}

	/**
	 * 发送开关命令并保存到模型
	 */
	void turn(boolean on) {
		byte[] data = CommandBuilder.buildPowerCommand(on);
		DeviceManager.getInstance().broadcastData(data);
		// Stores the power state in the bound item; the button styling is not changed here.
		model.setChecked(on);
	}

	RangeConfig model;

	public final void bind(RangeConfig item) {
		model = item;
		// The seek bar starts at zero but the shown speed does not: a stored speed of 8 puts the
		// bar at 7 and shows "8".
		seekBarSpeed.setProgress((model).getMaxValue() - 1);
		tvSpeedValue.setText(String.valueOf(model.getMaxValue()));
		togglebtn_run.setChecked(item.isVisible());
		setPowerButtonState(item.isChecked());
		// A min value other than the two known modes leaves the radio group's current selection as
		// it is.
		if (model.getMinValue() == ModeManager.MODE_TYPE_0) {
			radioGroup1.check(R.id.rbnGradual);
		} else if (model.getMinValue() == ModeManager.MODE_TYPE_1) {
			radioGroup1.check(R.id.tbnStrobe);
		}
	}

	SeekBar.OnSeekBarChangeListener seekListener = new SpeedSeekListener(this);

}
