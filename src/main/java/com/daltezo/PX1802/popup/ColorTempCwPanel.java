/*
 * Sets a single cool channel's level from a hue ring and shows it as a white preview swatch and a
 * percent. Turning the ring maps the angle to a 0–255 level and sends it as the cool part of
 * buildColorTempCommand, with warm at 0, to the selected devices. It also stores the level as the
 * model's end value and updates the preview. bind reads the end value back into the preview and
 * the ring angle. The ON button and turn write model's checked flag, so bind has to come first.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.View.AngleChangeListener;
import com.daltezo.PX1802.View.BorderTextView;
import com.daltezo.PX1802.View.HSVBrightnessWheel;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import smb.android.controls.InflatableControl;
import smb.android.util.ColorScale;

public final class ColorTempCwPanel extends InflatableControl {

	public ColorTempCwPanel(Context context) {
		super(context);
		inflateLayout(R.layout.uc_colortemp_ring_cw);

		initViews();
	}

	HSVBrightnessWheel hSVCoolColor;

	BorderTextView tvColorPrivew;
	TextView tvLightValue;

	Button btnON;
	Button btnOFF;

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

		tvColorPrivew = (BorderTextView) getView().findViewById(
				R.id.tvColorPrivew);

		tvLightValue = (TextView) getView().findViewById(
				R.id.tvLightValue);

		btnOFF = (Button) getView().findViewById(
				R.id.btnOFF);
		btnON = (Button) getView().findViewById(R.id.btnON);

		hSVCoolColor.setListener(new AngleChangeListener() {

			@Override
			public void onAngleChanged(final int angle) {
				float progress = 0;
				// Angles mirror around 180: 270 gives 0.5, so the value is round(127.5) = 128.
				if (angle > 180) {
					progress = (float) (180 - (angle - 180)) / 180;
				} else {
					progress = (float) angle / 180;
				}

				int value = Math.round(255 * progress);

				byte[] data = CommandBuilder.buildColorTempCommand(0, value);
				// The level goes only to selected devices, while the power commands are broadcast.
				DeviceManager.getInstance().sendToSelected(data);
				model.setEndValue(value);
				updatePreview(progress);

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

		btnOFF.setOnClickListener(new PanelOffClickListener(this));

	}

	/**
	 * 更新预览颜色和亮度值
	 * 
	 * @param light
	 */
	private void updatePreview(float light) {
		// The background is white passed through ColorScale with the level fraction; the text
		// truncates, so 0.556 shows 55.
		int color = ColorScale.scale(Color.WHITE, light);
		tvColorPrivew.setBackgroundColor(color);
		tvLightValue.setText(String.valueOf((int) (light * 100)));
	}

	/**
	 * 发送开关命令, 保存到模型并更新按钮状态
	 */
	void turn(boolean on) {
		byte[] data = CommandBuilder.buildPowerCommand(on);
		DeviceManager.getInstance().broadcastData(data);
		model.setChecked(on);
		setPowerButtonState(on);
	}

	ExtendedRangeConfig model;

	public final void bind(ExtendedRangeConfig item) {
		model = item;

		// An end value of 128 gives 0.502, which sets ring angle 90 and preview text 50.
		float val = (model.getEndValue() / 255f);
		updatePreview(val);

		int degrees = Math.round(val * 180);
		hSVCoolColor.setHue(degrees);

		setPowerButtonState(item.isChecked());
	}
}
