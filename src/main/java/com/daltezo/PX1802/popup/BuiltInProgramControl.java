/*
 * Popup for the built-in programs. A wheel and a name label pick the program, a seek bar sets its
 * speed, and two toggles send power and run. The wheel, the prev/next buttons and the speed bar
 * each build the same four-byte command from the wheel's current item and the bar. Each then
 * stores the choice in the ModeConfig and powers on. bindModel loads that ModeConfig into the
 * widgets and must run before any listener fires, since they all write to model.
 */
package com.daltezo.PX1802.popup;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.Wheel.StringWheelAdapter;
import com.daltezo.PX1802.View.Wheel.WheelView;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import smb.android.controls.InflatableControl;

public final class BuiltInProgramControl extends InflatableControl {

    ModeConfig model;
    WheelView modelWheel;
    android.widget.ImageButton prevButton;
    android.widget.ImageButton nextButton;
    TextView modelNameText;
    TextView speedValueText;
    SeekBar speedSeekBar;
    android.widget.ToggleButton powerToggle;

    android.widget.ToggleButton runToggle;

    SeekBar.OnSeekBarChangeListener speedListener = new BuiltInSpeedSeekListener(this);

    /**
     * Names come from ModeManager. The wheel adapter is built from the same list, so wheel items
     * and list indexes match.
     */
    java.util.ArrayList programNames;

    public BuiltInProgramControl(android.content.Context context) {
        super(context);
        inflateLayout(R.layout.uc_built_in_control);
        modelWheel = (WheelView) getView().findViewById(R.id.pickWheelView1);
        prevButton = (ImageButton) getView().findViewById(R.id.btnPrev);
        nextButton = (ImageButton) getView().findViewById(R.id.btnNext);
        modelNameText = (TextView) getView().findViewById(R.id.tvModelName);
        speedValueText = (TextView) getView().findViewById(R.id.tvSpeedValue);
        speedSeekBar = (SeekBar) getView().findViewById(R.id.seekBarSpeed);
        powerToggle = (ToggleButton) getView().findViewById(R.id.togglebtn_power);
        runToggle = (ToggleButton) getView().findViewById(R.id.togglebtn_run);

        speedSeekBar.setOnSeekBarChangeListener(speedListener);
        modelWheel.addItemChangedListener(new BuiltInWheelListener(this));

        prevButton.setOnClickListener(new BuiltInPrevClickListener(this));

        nextButton.setOnClickListener(new BuiltInNextClickListener(this));

        powerToggle.setOnClickListener(new BuiltInPowerClickListener(this));

        runToggle.setOnClickListener(new BuiltInRunClickListener(this));

        programNames = ModeManager.getModeNames(getContext());
        modelWheel.setVisibleItems(5);
        StringWheelAdapter adapter =
                new StringWheelAdapter(getContext(), (String[]) programNames.toArray(new String[0]));
        adapter.refresh();
        modelWheel.setAdapter(adapter);
    }

    /**
     * Updates the label and scrolls the wheel to the given index. The caller must keep the index
     * inside programNames.
     */
    void showProgram(int index) {
        String name = (String) programNames.get(index);
        modelNameText.setText(name);
        modelWheel.setCurrentItem(index, true);
    }

    /**
     * Broadcasts the power command and records the state with setChecked, which bindModel later
     * reads into powerToggle.
     */
    void sendPower(boolean on) {
        byte[] data = CommandBuilder.buildPowerCommand(on);
        DeviceManager.getInstance().broadcastData(data);
        model.setChecked(on);
    }

    public void bindModel(ModeConfig config) {
        this.model = config;
        int index = this.model.getHighIndex();
        // A stored index outside the list is skipped, which leaves the wheel where it was.
        if (index >= 0 && index <= programNames.size() - 1) {
            this.showProgram(index);
        }

        // The model keeps the speed as a 1-based mask. A mask of 10 sets progress 9, which the
        // speed label shows as 10.
        this.speedSeekBar.setProgress(this.model.getMask() - 1);
        this.powerToggle.setChecked(this.model.isChecked());

        // The run toggle mirrors isVisible, the flag that BuiltInRunClickListener writes.
        runToggle.setChecked(this.model.isVisible());
    }
}
