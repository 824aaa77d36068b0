/*
 * Builds a mode picker: a wheel listing the modes from ModeManager, previous and next buttons that
 * step through it, a label for the chosen mode's name, and a speed bar whose value is echoed into
 * a label. Each listener keeps a reference to this control and reads its package-private fields
 * directly. The wheel positions, the label lookup and the wrap-around in the buttons all index the
 * same functions list, so that list and the adapter's items must stay in the same order.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.View.Wheel.WheelView;
import com.daltezo.PX1802.adapter.ValueWheelAdapter;
import com.daltezo.PX1802.data.ModeManager;

import java.util.ArrayList;

import smb.android.controls.InflatableControl;

public final class FunctionControl extends InflatableControl {
    /**
     * Holds NamedOption entries; the listeners cast each element and read its label.
     */
    ArrayList functions;
    WheelView functionWheel;
    TextView modelName;
    ImageButton nextButton;
    ImageButton prevButton;
    SeekBar.OnSeekBarChangeListener seekListener = new FunctionSeekListener(this);
    SeekBar speedBar;
    TextView speedValue;

    public FunctionControl(Context context) {
        super(context);
        this.inflateLayout(R.layout.uc_mode_seletor_functions);
        this.functionWheel = (WheelView) this.getView().findViewById(R.id.pickWheelView1);
        this.prevButton = (ImageButton) this.getView().findViewById(R.id.btnPrev);
        this.nextButton = (ImageButton) this.getView().findViewById(R.id.btnNext);
        this.modelName = (TextView) this.getView().findViewById(R.id.tvModelName);
        this.speedValue = (TextView) this.getView().findViewById(R.id.tvSpeedValue);
        this.speedBar = (SeekBar) this.getView().findViewById(R.id.seekBarSpeed);
        this.speedBar.setOnSeekBarChangeListener(this.seekListener);
        this.functionWheel.addItemChangedListener(new FunctionWheelListener(this));
        this.prevButton.setOnClickListener(new PrevFunctionClickListener(this));
        this.nextButton.setOnClickListener(new NextFunctionClickListener(this));
        // This empty list is replaced on the next line by the list ModeManager returns.
        this.functions = new ArrayList();
        this.functions = ModeManager.getModeList(this.getContext());
        // Seven rows of the wheel are visible at once.
        this.functionWheel.setVisibleItems(7);
        ValueWheelAdapter wheelAdapter = new ValueWheelAdapter(this.getContext(), this.functions);
        wheelAdapter.refresh();
        this.functionWheel.setAdapter(wheelAdapter);
    }
}
