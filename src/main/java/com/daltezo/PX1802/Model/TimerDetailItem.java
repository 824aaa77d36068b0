/*
 * Represents one scheduled timer: a date and time, a week mask of repeat days, an action code with
 * four byte parameters, enabled and active flags, and a random UUID id. A timer with no days in
 * its mask is one-off and carries a full date, while a repeating one keeps only hour and minute
 * with the date zeroed. setTimeAndDays and toWeekMask write the mask, and getDays and isPending
 * read it back. writeToParcel pairs with TimerDetailItemCreator, which must read the fields in the
 * same order.
 */
package com.daltezo.PX1802.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.UUID;

public class TimerDetailItem implements Parcelable {
    public boolean active;
    public int day;
    public boolean enabled;
    public int hour;
    public String id;
    public int minute;
    public int month;
    public int second;
    /**
     * Bit i + 1 holds day i, for i from 0 to 6; neither toWeekMask nor getDays uses bit 0.
     */
    public byte weekMask;
    // Years are stored as an offset from 2000.
    public int year;
    public byte actionCode;
    public byte param1;
    public byte param2;
    public byte param3;
    public byte param4;

    /**
     * The empty id is replaced at once by a fresh random UUID, so each instance starts with its
     * own id; enabled starts true and active defaults to false.
     */
    public  TimerDetailItem(){
        this.enabled = true;
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.hour = 0;
        this.minute = 0;
        this.second = 0;
        this.weekMask = 0;
        this.actionCode = 0;
        this.param1 = 0;
        this.param2 = 0;
        this.param3 = 0;
        this.param4 = 0;
        this.id = "";

        this.id = UUID.randomUUID().toString();
    }


    /**
     * Schedules two minutes ahead of now, cut to the whole minute; for example, at 14:59:40 the
     * timer gets 15:01:00. Unlike createBlankTimer, it sets actionCode 65 and param4 -1, the same
     * action values that resetAction sets.
     */
    public static TimerDetailItem createDefaultTimer() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MINUTE, 2);
        int nowYear = instance.get(Calendar.YEAR) - 2000;
        // Calendar.MONTH is zero-based, so one is added to store January as 1.
        int nowMonth = instance.get(Calendar.MONTH) + 1;
        int nowDay = instance.get(Calendar.DAY_OF_MONTH);
        int nowHour = instance.get(Calendar.HOUR_OF_DAY);
        int nowMinute = instance.get(Calendar.MINUTE);
        instance.get(Calendar.SECOND);
        TimerDetailItem item = new TimerDetailItem();
        item.year = nowYear;
        item.month = nowMonth;
        item.day = nowDay;
        item.hour = nowHour;
        item.minute = nowMinute;
        item.second = 0;
        item.weekMask = (byte) 0;
        item.actionCode = (byte) 0;
        item.active = false;
        item.actionCode = (byte) 65;
        item.param4 = (byte) -1;
        return item;
    }


    /**
     * Returns true for an empty array and stops at the first unset day.
     */
    public static boolean allDaysSelected(boolean[] days) {
        boolean selected = true;
        for (boolean day : days) {
            if (!day) {
                selected = false;
                break;
            }
        }
        return selected;
    }

    /**
     * Uses the same two-minutes-ahead time as createDefaultTimer, but the action code and all
     * parameters stay 0.
     */
    public static TimerDetailItem createBlankTimer() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MINUTE, 2);
        int nowYear = instance.get(Calendar.YEAR) - 2000;
        int nowMonth = instance.get(Calendar.MONTH) + 1;
        int nowDay = instance.get(Calendar.DAY_OF_MONTH);
        int nowHour = instance.get(Calendar.HOUR_OF_DAY);
        int nowMinute = instance.get(Calendar.MINUTE);
        instance.get(Calendar.SECOND);
        TimerDetailItem item = new TimerDetailItem();
        item.year = nowYear;
        item.month = nowMonth;
        item.day = nowDay;
        item.hour = nowHour;
        item.minute = nowMinute;
        item.second = 0;
        item.weekMask = (byte) 0;
        item.actionCode = (byte) 0;
        item.active = false;
        return item;
    }

    /**
     * An empty array counts as no days, which makes setTimeAndDays treat the timer as one-off.
     */
    public static boolean noDaysSelected(boolean[] days) {
        boolean none = true;
        int length = days.length;
        for (int i = 0; i < length; i++) {
            if (days[i]) {
                none = false;
                break;
            }
        }
        return none;
    }

    // Day i of the array is stored in bit i + 1 of the mask.
    private static byte toWeekMask(boolean[] days) {
        byte b = (byte) 1;
        byte result = (byte) 0;
        // For example, days {true, false, true} set bits 1 and 3, giving 10. An element at index 7
        // or above shifts past bit 7 and is lost in the byte.
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                result = (byte) (result | ((byte) ((b << (i + 1)) & 255)));
            }
        }
        return result;
    }

    public final void setActionParams(byte actionCode, byte param1, byte param2, byte param3, byte param4) {
        this.actionCode = actionCode;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }

    /**
     * Keeps the current repeat days, so a one-off timer gets its date recomputed from now, while a
     * repeating one only takes the new hour and minute.
     */
    public final void setTime(int hour, int minute) {
        setTimeAndDays(hour, minute, getDays());
    }

    public final void setTimeAndDays(int hour, int minute, boolean[] days) {
        if (noDaysSelected(days)) {
            // One-off timer: schedule the next occurrence of the given time.
            Calendar instance = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.set(Calendar.HOUR_OF_DAY, hour);
            target.set(Calendar.MINUTE, minute);
            target.set(Calendar.SECOND, 0);
            // A time equal to or earlier than now moves to tomorrow. For example, at 10:30 a
            // request for 10:30 or 09:00 gives the next day, while 11:00 stays today; Calendar
            // handles month and year rollover.
            if (target.getTimeInMillis() <= instance.getTimeInMillis()) {
                target.add(Calendar.DAY_OF_MONTH, 1);
            }
            this.year = target.get(Calendar.YEAR) - 2000;
            this.month = target.get(Calendar.MONTH) + 1;
            this.day = target.get(Calendar.DAY_OF_MONTH);
            this.hour = target.get(Calendar.HOUR_OF_DAY);
            this.minute = target.get(Calendar.MINUTE);
            this.second = target.get(Calendar.SECOND);
        } else {
            this.year = 0;
            this.month = 0;
            this.day = 0;
            this.hour = hour;
            this.minute = minute;
            this.second = 0;
        }
        this.weekMask = toWeekMask(days);
    }


    /**
     * Turning a timer inactive also clears the action code and every parameter to 0; turning it
     * active leaves them unchanged.
     */
    public final void setActive(boolean isChecked) {
        this.active = isChecked;
        if (!this.active) {
            this.active = false;
            this.actionCode = (byte) 0;
            this.param1 = (byte) 0;
            this.param2 = (byte) 0;
            this.param3 = (byte) 0;
            this.param4 = (byte) 0;
        }
    }

    /**
     * Always ends inactive, with actionCode 65, param4 -1 and the other parameters 0, matching
     * createDefaultTimer's action values.
     */
    public final void resetAction() {
        this.active = false;
        if (!this.active) {
            this.active = false;
            this.actionCode = (byte) 65;
            this.param1 = (byte) 0;
            this.param2 = (byte) 0;
            this.param3 = (byte) 0;
            this.param4 = (byte) -1;
        }
    }

    // Reads bits 1 to 7 of the week mask.
    public final boolean[] getDays() {
        // Each element tests bit 2^k for k from 1 to 7. Bit 7 is 128, which becomes -128 as a byte
        // on both sides of the comparison, so the test still holds. For example, mask 10 gives
        // true at indices 0 and 2.
        return new boolean[]{(byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 1.0d)))) == ((byte) ((int) Math.pow(2.0d, 1.0d))), (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 2.0d)))) == ((byte) ((int) Math.pow(2.0d, 2.0d))), (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 3.0d)))) == ((byte) ((int) Math.pow(2.0d, 3.0d))), (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 4.0d)))) == ((byte) ((int) Math.pow(2.0d, 4.0d))), (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 5.0d)))) == ((byte) ((int) Math.pow(2.0d, 5.0d))), (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 6.0d)))) == ((byte) ((int) Math.pow(2.0d, 6.0d))), (byte) (this.weekMask & ((byte) ((int) Math.pow(2.0d, 7.0d)))) == ((byte) ((int) Math.pow(2.0d, 7.0d)))};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A disabled timer is never pending. A repeating timer with any day set is always pending
     * while enabled, and a one-off timer is pending only while its stored date and time lie in the
     * future.
     */
    public final boolean isPending(){
        boolean after = true;
        if (!this.enabled) {
            return false;
        }
        boolean[] days = getDays();
        if (noDaysSelected(days)) {
            Calendar instance = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            // Rebuilds the stored moment by adding back the 2000 year offset and turning the
            // one-based month into Calendar's zero-based month.
            target.set(Calendar.YEAR, this.year + 2000);
            target.set(Calendar.MONTH, this.month - 1);
            target.set(Calendar.DAY_OF_MONTH, this.day);
            target.set(Calendar.HOUR_OF_DAY, this.hour);
            target.set(Calendar.MINUTE, this.minute);
            target.set(Calendar.SECOND, this.second);
            if (target.getTimeInMillis() <= instance.getTimeInMillis()) {
                return false;
            }
        }
        return after;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Booleans are written as single bytes, 1 or 0. The field order here is exactly the order
        // TimerDetailItemCreator reads back, so adding or reordering a field must change both.
        out.writeByte((byte) (this.enabled ? 1 : 0));
        out.writeInt(this.year);
        out.writeInt(this.month);
        out.writeInt(this.day);
        out.writeInt(this.hour);
        out.writeInt(this.minute);
        out.writeInt(this.second);
        out.writeByte(this.weekMask);
        out.writeByte(this.actionCode);
        out.writeByte(this.param1);
        out.writeByte(this.param2);
        out.writeByte(this.param3);
        out.writeByte(this.param4);
        out.writeByte((byte) (this.active ? 1 : 0));
        out.writeString(this.id);
    }

    /**
     * Android reads this field by name to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new TimerDetailItemCreator();
}
