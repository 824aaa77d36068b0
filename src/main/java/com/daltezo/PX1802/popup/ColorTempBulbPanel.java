/*
 * Drives a bulb's warm and cool white channels from a hue ring and a brightness seek bar. The ring
 * sets the warm/cool mix held in the warm and cool fields, and the seek bar sets the overall
 * light. Each change scales both fractions by the light into 0–255 channel values, clamps their
 * sum, broadcasts them through CommandBuilder.buildColorTempCommand and refreshes the percent
 * labels. bind reverses this, splitting a stored channel pair back into a mix and a brightness. It
 * must be called before the ON/OFF buttons are used, since they write to model.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.View.AngleChangeListener;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.View.HSVBrightnessWheel;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import smb.android.controls.InflatableControl;

public final class ColorTempBulbPanel extends InflatableControl {

	public ColorTempBulbPanel(Context context) {
		super(context);
		inflateLayout(R.layout.uc_colortemp_ring_bulb);

		initViews();
	}

	HSVBrightnessWheel hSVCoolColor;

	/** 冷光 **/
	BorderTextView tvCoolPrivew;
	/** 暖光 **/
	BorderTextView tvWarmPrivew;

	TextView tvWarmValue;
	TextView tvCoolValue;
	TextView tvLightValue;
	SeekBar seekBar;

	Button btnON;
	Button btnOFF;

	/**
	 * Warm/cool mix as fractions that sum to 1; they carry the ring position into the seek bar
	 * handlers.
	 */
	float warm = 0f;
	float cool = 0f;

	private void setPowerButtonState(boolean val) {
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

		hSVCoolColor = (HSVBrightnessWheel) getView().findViewById(
				R.id.hSVCoolColor);
		tvWarmPrivew = (BorderTextView) getView().findViewById(
				R.id.tvWarmPrivew);
		tvCoolPrivew = (BorderTextView) getView().findViewById(
				R.id.tvCoolPrivew);
		tvLightValue = (TextView) getView().findViewById(
				R.id.tvLightValue);

		btnOFF = (Button) getView().findViewById(
				R.id.btnOFF);
		btnON = (Button) getView().findViewById(
				R.id.btnON);

		tvWarmValue = (TextView) getView().findViewById(
				R.id.tvWarmValue);
		tvCoolValue = (TextView) getView().findViewById(
				R.id.tvCoolValue);
		seekBar = (SeekBar) getView().findViewById(
				R.id.seekBar);

		hSVCoolColor.setListener(new AngleChangeListener() {

			@Override
			public void onAngleChanged(final int angle) {
				float progress = 0;
				// Angles past 180 mirror back, so both halves of the ring read the same: 90 and
				// 270 both give 0.5, and 360 gives 0.
				if (angle > 180) {
					progress = (float) (180 - (angle - 180)) / 180;
				} else {
					progress = (float) angle / 180;
				}
				warm = 1 - progress;
				cool = progress;

				final float light = (float) seekBar.getProgress() / 100;
				updateLabels(warm, cool, light);

				int warmvalue=Math.round(warm * light * 255);
				int coolvalue=Math.round(cool * light * 255);
				// Rounding can push the sum past 255. A 0.5 mix at full light gives 127.5 for each
				// channel, which rounds to 128 + 128 = 256, so cool drops to 127.
				if(warmvalue+coolvalue>255){
					coolvalue=255-warmvalue;
				}

				byte[] data = CommandBuilder.buildColorTempCommand(warmvalue,
						coolvalue);
				DeviceManager.getInstance().broadcastData(data);
			}
		});

		btnON.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				byte[] data = CommandBuilder.buildPowerCommand(true);
				DeviceManager.getInstance().broadcastData(data);
				model.setChecked(true);
				setPowerButtonState(true);
			}
		});

		btnOFF.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				byte[] data = CommandBuilder.buildPowerCommand(false);
				DeviceManager.getInstance().broadcastData(data);
				model.setChecked(false);
				setPowerButtonState(false);
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Sends the final position again when the drag ends, using the same scaling and
				// clamp as the ring handler.
				float val = (float) seekBar.getProgress() / 100;

				int warmvalue=Math.round(warm * val * 255);
				int coolvalue=Math.round(cool * val * 255);
				if(warmvalue+coolvalue>255){
					coolvalue=255-warmvalue;
				}

				byte[] data = CommandBuilder.buildColorTempCommand(warmvalue,
						coolvalue);
				DeviceManager.getInstance().broadcastData(data);
				tvLightValue.setText(String.valueOf(seekBar.getProgress()));

				updateLabels(warm, cool, val);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				float val = (float) seekBar.getProgress() / 100;
				// Only user drags send a command; the setProgress call in bind also fires this
				// listener, with fromUser false.
				if (fromUser) {

					int warmvalue=Math.round(warm * val * 255);
					int coolvalue=Math.round(cool * val * 255);
					if(warmvalue+coolvalue>255){
						coolvalue=255-warmvalue;
					}

					byte[] data = CommandBuilder.buildColorTempCommand(warmvalue,
							coolvalue);
					DeviceManager.getInstance().broadcastData(data);
					tvLightValue.setText(String.valueOf(seekBar.getProgress()));
					updateLabels(warm, cool, val);
				}
			}
		});

		// Starts as full warm, so before bind or any ring move the seek bar drives only the warm
		// channel.
		warm = 1;
		cool = 0;
	}

	/**
	 * 更新标签颜色值
	 * 
	 * @param warm
	 * @param cool
	 * @param light
	 */
	void updateLabels(float warm, float cool, float light) {
		// Shows each channel as a percent of full: warm 0.5 at light 0.8 shows 40.
		tvWarmValue.setText(String.valueOf(Math.round(warm * light * 100)));
		tvCoolValue.setText(String.valueOf(Math.round(cool * light * 100)));
	}

	ExtendedRangeConfig model;

	public final void bind(ExtendedRangeConfig item) {
		model = item;

		// The start value holds the warm channel and the end value the cool one, both in 0–255.
		float warm = (model.getStartValue() / 255f);
		float cool = (model.getEndValue() / 255f);

		// The channel sum is the brightness. Start 102 and end 51 give warm 0.4, cool 0.2 and
		// light 0.6, which becomes a 0.667/0.333 mix, seek bar 60 and ring angle 60.
		float light = (warm + cool);

		// Both channels off (light 0) leave the mix as it was.
		if (light > 0) {
			this.warm = warm / light;
			this.cool = cool / light;
		}

		updateLabels(this.warm, this.cool, light);

		int val = Math.round(light * 100);

		seekBar.setProgress(val);
		tvLightValue.setText(String.valueOf(val));

		// Maps the cool fraction onto ring angles 0–180, the inverse of the first half of the ring
		// handler.
		int degrees = Math.round(this.cool * 180);
		hSVCoolColor.setHue(degrees);

		setPowerButtonState(item.isChecked());
	}
}
