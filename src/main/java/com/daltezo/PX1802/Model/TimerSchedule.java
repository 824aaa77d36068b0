/*
 * Groups a raw list of items with a start time as public fields, both null until assigned.
 */
package com.daltezo.PX1802.Model;

import java.util.ArrayList;
import java.util.Calendar;

public final class TimerSchedule {
    public ArrayList items;
    public Calendar startTime;

}
