/*
 * Writes a checkbox's new checked state straight into its bound NamedOption's flag. The adapter is
 * not notified, since the box already shows that state.
 */
package com.daltezo.PX1802.adapter;

import android.widget.CompoundButton;

import com.daltezo.PX1802.Model.NamedOption;

final class ValueCheckListener implements CompoundButton.OnCheckedChangeListener
{

	final ValueMultiAdapter adapter;
    private final NamedOption value;

    ValueCheckListener(ValueMultiAdapter valuemultiadapter, NamedOption v) {
        adapter = valuemultiadapter;
        value = v;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        value.setFlagged(isChecked);
	}

}
