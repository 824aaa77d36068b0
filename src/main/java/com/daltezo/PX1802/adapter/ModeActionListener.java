/*
 * Callbacks raised by ModeListAdapter's row buttons, each receiving that row's CustomMode.
 */
package com.daltezo.PX1802.adapter;

import com.daltezo.PX1802.data.CustomMode;

public interface ModeActionListener
{
    void onDeleteMode(CustomMode mode);
    void onSendMode(CustomMode mode);
    void onEditMode(CustomMode mode);
}
