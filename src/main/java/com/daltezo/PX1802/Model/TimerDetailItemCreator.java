/*
 * Rebuilds TimerDetailItem objects from a Parcel for Android's Parcelable mechanism, reading the
 * fields in the order writeToParcel wrote them.
 */
package com.daltezo.PX1802.Model;

import android.os.Parcel;
import android.os.Parcelable;

final class TimerDetailItemCreator implements Parcelable.Creator {
    TimerDetailItemCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        boolean active = true;
        // The new item first gets a random UUID, which the id read at the end replaces.
        TimerDetailItem item = new TimerDetailItem();
        item.enabled = in.readByte() != (byte) 0;
        item.year = in.readInt();
        item.month = in.readInt();
        item.day = in.readInt();
        item.hour = in.readInt();
        item.minute = in.readInt();
        item.second = in.readInt();
        item.weekMask = in.readByte();
        item.actionCode = in.readByte();
        item.param1 = in.readByte();
        item.param2 = in.readByte();
        item.param3 = in.readByte();
        item.param4 = in.readByte();
        // Any non-zero byte reads as active, matching the 1 or 0 that writeToParcel writes.
        if (in.readByte() == (byte) 0) {
            active = false;
        }
        item.active = active;
        item.id = in.readString();
        return item;
    }

    @Override
    public final Object[] newArray(int size){
        return new TimerDetailItem[size];
    }
}
