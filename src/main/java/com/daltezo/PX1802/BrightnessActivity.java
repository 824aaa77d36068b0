/*
 * Hosts two pages in a ViewFlipper, with a ring control at index 0 and a dynamic panel at index 1,
 * both bound to one RangeConfig taken from the launching intent. If DeviceManager has no instance,
 * the screen sends the user back to DeviceListActivity and closes without building its views. The
 * show methods switch the flipper page, rebind the shared state to the page shown and select the
 * matching tab. They rely on onCreate having taken the setup branch.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltezo.PX1802.Model.RangeConfig;
import com.daltezo.PX1802.View.SegmentedRadioGroup;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.popup.BrightnessDynamicPanel;
import com.daltezo.PX1802.popup.BrightnessRingControl;

import smb.android.controls.SMBActivityBase;

public class BrightnessActivity extends SMBActivityBase {

	String deviceIp = "";
	ViewFlipper flipper;
	TextView titleView;
	Button backButton;
	SegmentedRadioGroup modeGroup;

	BrightnessRingControl colorPanel;// color
	BrightnessDynamicPanel dynamicPanel;// dynamic
	RangeConfig state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brightness);

		// Only the else branch sets the view and state fields, so in this branch they stay null.
		if (DeviceManager.getInstance() == null) {
			Intent intent = new Intent(this, DeviceListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);

			backButton = (Button) findViewById(R.id.btnBack);
			titleView = (TextView) findViewById(R.id.tvTitle);
			modeGroup = (SegmentedRadioGroup) findViewById(R.id.segment_Group);


			colorPanel = new BrightnessRingControl(this);
			// The order of addView fixes the child indices 0 and 1 that the show methods pass to
			// setDisplayedChild.
			flipper.addView(colorPanel.getView());
			dynamicPanel = new BrightnessDynamicPanel(this);
			flipper.addView(dynamicPanel.getView());
			
			// ===注册事件
			backButton.setOnClickListener(new BrightnessCloseListener(this));
			// The tab is checked before the listener is attached, so this initial selection
			// reaches no listener.
			modeGroup.check(R.id.rdbtnColor);
			modeGroup.setOnCheckedChangeListener(new BrightnessModeChangeListener(this));

			
			// ==========逻辑部分 =====================
			state = (RangeConfig) getIntent().getSerializableExtra("LEDDeviceStateInfo");
			if (state == null) {
				state = new RangeConfig();
			}
			// getStringExtra returns null when the extra is absent, and that null replaces the
			// empty default.
			deviceIp = getIntent().getStringExtra("ip");

			// 更新标题栏
			titleView.setText("");

			// 初始化
			colorPanel.bindModel(state); 
			dynamicPanel.bind(state);

		}

	}

	// Shows the color page and selects its tab
	void showColorPanel() {
		flipper.setDisplayedChild(0);
		colorPanel.bindModel(state);
		modeGroup.check(R.id.rdbtnColor);
	}

	// Shows the dynamic page and selects its tab
	void showDynamicPanel() {
		flipper.setDisplayedChild(1);
		dynamicPanel.bind(state);
		modeGroup.check(R.id.rdbtnDynamic);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		 
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
