/*
 * Shows a color-temperature ring panel at flipper index 0 and a dynamic control at index 1. Both
 * are bound to an ExtendedRangeConfig read from the launching intent, or to a new one when the
 * extra is missing. Without a DeviceManager instance the screen returns to DeviceListActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes instead of building the pages. Tab switches go through the
 * show methods, which change the page, rebind the same state object and select the matching tab.
 */
package com.daltezo.PX1802;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.View.SegmentedRadioGroup;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.popup.ColorTempDynamicControl;
import com.daltezo.PX1802.popup.ColorTempRingPanel;

import smb.android.controls.SMBActivityBase;

public class ColorTempActivity extends SMBActivityBase {

	String deviceIp = "";
	ViewFlipper flipper;
	TextView titleView;
	Button backButton;
	SegmentedRadioGroup modeGroup;

	ColorTempRingPanel colorPanel;// color
	ColorTempDynamicControl dynamicPanel;// dynamic
	ExtendedRangeConfig state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colortemp);

		// When this branch runs, flipper, modeGroup and state stay null, so the show methods need
		// the else branch to have run.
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


			colorPanel = new ColorTempRingPanel(this);
			flipper.addView(colorPanel.getView());
			dynamicPanel = new ColorTempDynamicControl(this);
			flipper.addView(dynamicPanel.getView());
			
			// ===注册事件
			backButton.setOnClickListener(new ColorTempCloseClickListener(this));
			// The tab is set before the listener is registered, so the first tab selection
			// triggers no callback.
			modeGroup.check(R.id.rdbtnColor);
			modeGroup.setOnCheckedChangeListener(new ColorTempModeChangeListener(this));

			
			// ==========逻辑部分 =====================
			state = (ExtendedRangeConfig) getIntent().getSerializableExtra("LEDDeviceStateInfo");
			if (state == null) {
				state = new ExtendedRangeConfig();
			}
			deviceIp = getIntent().getStringExtra("ip");

			// 更新标题栏
			titleView.setText("");

			// 初始化
			colorPanel.bind(state); 
			dynamicPanel.bindModel(state);

		}

	}

	// Shows the color page and selects its tab
	void showColorPanel() {
		// Index 0 is the ring panel because it was added first in onCreate.
		flipper.setDisplayedChild(0);
		colorPanel.bind(state);
		modeGroup.check(R.id.rdbtnColor);
	}

	// Shows the dynamic page and selects its tab
	void showDynamicPanel() {
		flipper.setDisplayedChild(1);
		dynamicPanel.bindModel(state);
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
