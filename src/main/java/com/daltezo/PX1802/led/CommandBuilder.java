/*
 * Builds the fixed-layout byte frames the LED code sends, and decodes one date-time reply frame.
 * Each builder is a static function that allocates a fresh array, so callers may keep or change
 * the result. Int arguments are narrowed with (byte), which keeps only the low eight bits. The
 * timer and pixel builders fill fixed-size slot tables and pad the unused slots.
 */
package com.daltezo.PX1802.led;

import android.graphics.Color;

import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.data.ModeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class CommandBuilder {
    public static byte[] buildQueryCommand() {
        return new byte[]{-17, 1, 119};
    }

    /**
     * Returns null unless byte 0 is 19 and byte 10 is 49, so the array must hold at least 11
     * bytes. Byte 1 and bytes 8 and 9 are not read. Fields not set here, such as milliseconds,
     * keep the current time taken from Calendar.getInstance().
     */
    public static Calendar parseDateTime(byte[] dateData) {
        Calendar result = null;
        if (dateData[0] == 19 && dateData[10] == 49) {
            // The & 255 reads each byte as 0..255 rather than as a signed value; a year byte of 24
            // becomes 2024 below.
            int year = dateData[2] & 255;
            // Device months are 1-based and Calendar months are 0-based, so a month byte of 3
            // becomes Calendar.MONTH 2 (March).
            int monthOffset = (dateData[3] & 255) - 1;
            int day = dateData[4] & 255;
            int hour = dateData[5] & 255;
            int minute = dateData[6] & 255;
            int second = dateData[7] & 255;
            result = Calendar.getInstance();
            result.set(Calendar.YEAR, year + 2000);
            result.set(Calendar.MONTH, monthOffset);
            result.set(Calendar.DAY_OF_MONTH, day);
            result.set(Calendar.HOUR_OF_DAY, hour);
            result.set(Calendar.MINUTE, minute);
            result.set(Calendar.SECOND, second);
        }
        return result;
    }

    public static byte[] buildColorTempCommand(int warmValue, int coolValue) {
        // Values above 127 wrap when cast: 200 becomes -56, which is the same 0xC8 byte on the
        // wire.
        return new byte[]{86, (byte) warmValue, (byte) coolValue, -86};
    }

    public static byte[] buildColorCommand(int red, int green, int blue) {
        return new byte[]{86, (byte) red, (byte) green, (byte) blue, -86};
    }

    /**
     * Lays out 87 bytes: header byte 35, then six 14-byte timer slots (1 + 6 × 14 = 85), then the
     * trailing 0 and 50. The list is read as TimerDetailItem entries and must hold at most six,
     * because the slots only go up to the sixth.
     */
    public static byte[] buildTimerCommand(ArrayList timerList) {
        byte[] r = new byte[87];
        r[0] = 35;
        int idx = 1;
        Iterator <TimerDetailItem> it = timerList.iterator();
        while (it.hasNext()) {
            TimerDetailItem timer = it.next();
            // The enabled and active flags use -16 (0xF0) for true and 15 (0x0F) for false.
            r[idx] = timer.enabled ? (byte) -16 : (byte) 15;
            idx++;
            r[idx] = (byte) timer.year;

            idx++;
            r[idx] = (byte) timer.month;

            idx++;
            r[idx] =  (byte) timer.day;

            idx++;
            r[idx] = (byte) (timer.hour);
            idx++;
            r[idx] = (byte) timer.minute;
            idx++;
            r[idx] =  (byte) (timer.second);

            idx++;
            r[idx] = timer.weekMask;

            idx++;
            r[idx] = timer.actionCode;

            idx++;
            r[idx] =  timer.param1;
            idx++;
            r[idx] = timer.param2;
            idx++;
            r[idx] =  timer.param3;
            idx++;
            r[idx] =  timer.param4;
            idx++;
            r[idx] = timer.active ? (byte) -16 : (byte) 15;
            idx++;
        }
        // Pads each missing slot with 15 followed by 13 zeros. With two timers, idx is 29 here, k
        // runs from 3 to 6, and the four padding slots leave idx at 85.
        for (int k = timerList.size() + 1; k <= 6; k++) {
            r[idx] = 15;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] =  0;
            idx++;
            r[idx] = 0;
            idx++;
            r[idx] = 0;
            idx++;
        }
        r[idx] = 0;
        idx++;
        r[idx] = 50;
        return r;
    }

    public static byte[] buildColorWhiteCommand(int cwValue, int wwValue, int brightness) {
        return new byte[]{86, (byte) cwValue, (byte) wwValue, (byte) brightness, 0, -16, -86};
    }

    public static byte[] buildInfoQueryCommand() {
        return new byte[]{18, 26, 27, 33};
    }

    /**
     * Power and run/stop frames share the -52 … 51 wrapper and differ only in the middle byte.
     * That byte is 35 for on and 36 for off here, and 33 for run and 32 for stop in
     * buildModeCommand.
     */
    public static byte[] buildPowerCommand(boolean on) {
        byte[] cmd = new byte[3];
        cmd[0] = -52;
        if (on) {
            cmd[1] = 35;
        } else {
            cmd[1] = 36;
        }
        cmd[2] = 51;
        return cmd;
    }

    public static byte[] buildModeCommand(boolean run) {
        byte[] cmd = new byte[3];
        cmd[0] = -52;
        if (run) {
            cmd[1] = 33;
        } else {
            cmd[1] = 32;
        }
        cmd[2] = 51;
        return cmd;
    }

    /**
     * Produces 53 bytes: header -103, 16 RGB triples in bytes 1..48, speed at byte 49, the mode
     * byte at 50, then -1 and 102. pixels needs at least 16 entries, and entries past the
     * sixteenth are ignored.
     */
    public static byte[] buildPixelCommand(int[] pixels, int segmentCount, int mode) {
        int color, next;
        // For example, 10 segments give a speed byte of 22.
        int speed = 32 - segmentCount;
        byte[] cmd = new byte[53];
        cmd[0] = -103;
        int idx = 1;
        // 16 RGB slots; a fully transparent color is sent as the placeholder 1, 2, 3
        for (int i = 0; i < 16; i++) {
            color = pixels[i];
            if (Color.alpha(color) != 0) {
                // Each branch advances idx by exactly three, so after the loop idx is 49, the
                // speed slot.
                next = idx + 1;
                cmd[idx] = (byte) Color.red(color);
                int idx2 = next + 1;
                cmd[next] = (byte) Color.green(color);
                idx = idx2 + 1;
                cmd[idx2] = (byte) Color.blue(color);
            } else {
                next = idx + 1;
                cmd[idx] = 1;
                idx = next + 1;
                cmd[next] = 2;
                next = idx + 1;
                cmd[idx] = 3;
                idx = next;
            }
        }
        cmd[49] = (byte) speed;

        // Any mode other than the three listed sends the same byte as MODE_TYPE_0.
        if (mode == ModeManager.MODE_TYPE_0) {
            cmd[50] = 58;
        } else if (mode == ModeManager.MODE_TYPE_3) {
            cmd[50] = 59;
        } else if (mode == ModeManager.MODE_TYPE_1) {
            cmd[50] = 60;
        } else {
            cmd[50] = 58;
        }

        cmd[51] = -1;
        cmd[52] = 102;
        return cmd;
    }
}
