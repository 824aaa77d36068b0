package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.TimerDetailItem;
import com.daltezo.PX1802.Model.TimerSchedule;
import com.daltezo.PX1802.View.Wheel.WheelView;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DeviceProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The timer screens as RGBWActivity's timer button opens them, against the stand-in's RGBW controller. */
@RunWith(RobolectricTestRunner.class)
public class TimerListActivityTest extends StandIn {
    static final String RGBW = "10.213.57.16";
    final AppHost host = new AppHost();
    /**
     * Set by open(); tapRow() and save() use it, so open() must run first in each test.
     */
    TimerListActivity list;

    @Before
    public void connect() throws Exception {
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        DeviceInfo info = new DeviceInfo();
        info.setName(RGBW);
        info.setDescription(StandIn.SERIALS[5]);
        // The manager knows only this one device, built from the RGBW address and its serial, and
        // it is enabled before any frame goes out through sendToSelected.
        DeviceManager.init(Collections.singletonList(info)).connect(RGBW);
        DeviceManager.getInstance().findDevice(RGBW).enabled = true;
        // getMode stays 0 until the manager has learned the device's kind, which open() later
        // passes as DeviceType. The loop pumps the host in 100 ms steps with no time limit.
        while (DeviceManager.getInstance().getMode() == 0) {
            host.run(100, false);
        }
    }

    /** Stores these timers on the stand-in, then opens the list with the intent RgbwTimerClickListener sends. */
    void open(String address, TimerDetailItem... timers) throws Exception {
        // All timers go out as one frame, and the 200 ms pause gives the controller time to store
        // them before the list asks for them.
        DeviceManager.getInstance().sendToSelected(CommandBuilder.buildTimerCommand(new ArrayList<>(Arrays.asList(timers))));
        Thread.sleep(200);
        Intent intent = new Intent();
        // These are the three extras the list reads. The failed-load test passes PHONE_IP instead
        // of RGBW, so the list asks an address where loading fails.
        intent.putStringArrayListExtra("AddressList", new ArrayList<>(Collections.singletonList(address)));
        intent.putExtra("DeviceType", DeviceManager.getInstance().getMode());
        intent.putExtra("IsNewTimerBugFixed", true);
        list = host.start(TimerListActivity.class, intent);
        host.run(1500, false);
    }

    /**
     * Only the first and fourth of the five action parameters are set; the other two are always
     * zero. weekMask, action, p1 and p4 are cut to bytes, so 255 and 128 become negative bytes.
     */
    static TimerDetailItem timer(int hour, int minute, int weekMask, int action, int p1, int p4, boolean on) {
        TimerDetailItem t = new TimerDetailItem();
        t.hour = hour;
        t.minute = minute;
        t.weekMask = (byte) weekMask;
        t.setActionParams((byte) action, (byte) p1, (byte) 0, (byte) 0, (byte) p4);
        t.active = on;
        return t;
    }

    /**
     * The add test compares the editor's text with this both before and after opening it, so a
     * minute boundary in between does not fail the check.
     */
    static String inTwoMinutes() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        return String.format("%tY-%<tm-%<td %<tH:%<tM", soon);
    }

    /** The pending timers the stand-in holds, read with the app's own request. */
    static List<TimerDetailItem> held() {
        // Reads what the controller stores, independent of what the list screen shows.
        return ((TimerSchedule) DeviceProtocol.queryTimers(RGBW).getData()).items;
    }

    String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    void shows(String text) {
        // Runs of spaces collapse to one, so expected row texts need not match the layout's
        // padding.
        String screen = host.screen().replaceAll(" +", " ");
        assertTrue(screen, screen.contains(text));
    }

    View popup(int id) {
        // Reads from the latest popup window, so the click that opens it must come first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    void tapRow(int position, int menuItem) {
        ListView rows = list.findViewById(R.id.list);
        // Tapping a row opens a menu popup. In these tests item 0 opens the editor and item 1 asks
        // to delete.
        rows.performItemClick(null, position, position);
        ((ListView) popup(R.id.lstView)).performItemClick(null, menuItem, menuItem);
    }

    /** Saves in the editor, then hands its result back to the list as Android does. */
    void save() throws Exception {
        TimerEditActivity edit = (TimerEditActivity) host.top();
        edit.findViewById(R.id.btnSave).performClick();
        host.run(1500, false);
        // Robolectric does not deliver the editor's result by itself, so the result code is passed
        // to the list by hand, with null data.
        shadowOf(list).receiveResult(new Intent(list, TimerEditActivity.class), shadowOf(edit).getResultCode(), null);
        host.run(1500, false);
    }

    @Test
    public void listJobShowsEachPendingTimerAndTheDeviceClock() throws Exception {
        TimerDetailItem disabled = timer(8, 0, 0xFE, 0x41, 0, 0, true);
        disabled.enabled = false;
        TimerDetailItem past = timer(9, 0, 0, 0x41, 0, 0, true);
        past.year = 1;
        past.month = 1;
        past.day = 1;
        // Of the five stored timers, the disabled one and the one dated 1-1-1 are left out, so
        // three rows remain. The inactive 06:00 timer still shows, as Close.
        open(RGBW, timer(7, 5, 0x0A, 0x41, 255, 128, true), disabled, timer(22, 30, 0xFE, 0x25, 10, 0, true), past,
                timer(6, 0, 0xFE, 0, 0, 0, false));

        // The expected row text pairs p4 128 with WW 50%, and action 0x25 with p1 10 with Mode 1.
        shows("- 07:05 | Open | Mo Tu We Th Fr Sa Su | WW 50%");
        shows("- 22:30 | Open | Every day | Mode 1");
        shows("- 06:00 | Close | Every day");
        assertEquals(3, ((ListView) list.findViewById(R.id.list)).getCount());
        assertTrue(text(R.id.tvDeviceTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnAddTimer).getVisibility());
    }

    @Test
    public void deviceClockJobTapReloadsTheClock() throws Exception {
        open(RGBW);
        // Sends a raw frame to the controller. After the tap the clock must read Loading at once
        // and, a second later, the expected time, with the last seconds digit left open.
        DeviceManager.getInstance().sendToSelected(new byte[]{16, 20, 30, 1, 2, 3, 4, 5, 3, 0, 1});
        list.findViewById(R.id.tvDeviceTime).performClick();
        assertEquals("Loading", text(R.id.tvDeviceTime));
        host.run(1000, false);
        assertTrue(text(R.id.tvDeviceTime), text(R.id.tvDeviceTime).startsWith("2030-01-02 03:04:0"));
    }

    @Test
    public void addJobEditorSetsTimeDaysColourAndPowerAndSaves() throws Exception {
        open(RGBW);
        String before = inTwoMinutes();
        list.findViewById(R.id.btnAddTimer).performClick();
        host.run(300, false);
        String shown = text(R.id.tvDayInfo) + " " + text(R.id.tvTime);
        assertTrue(shown, shown.equals(before) || shown.equals(inTwoMinutes()));
        // A new timer starts with power off.
        assertEquals("Will turn off", text(R.id.tvPowerInfo));

        // Wheel items 21 and 45 give 21:45, so the item index equals the hour or minute value.
        host.top().findViewById(R.id.btnTime).performClick();
        ((WheelView) popup(R.id.wheelViewHour)).setCurrentItem(21);
        ((WheelView) popup(R.id.wheelViewMins)).setCurrentItem(45);
        popup(R.id.btnConfirm).performClick();
        assertEquals("21:45", text(R.id.tvTime));

        host.top().findViewById(R.id.btnWeekInfo).performClick();
        ListView days = (ListView) popup(R.id.lstView);
        // Tapping items 0 and 4 is expected to show all seven days and to store weekMask 0x22.
        days.performItemClick(null, 0, 0);
        days.performItemClick(null, 4, 4);
        popup(R.id.btnConfirm).performClick();
        assertEquals("Mo Tu We Th Fr Sa Su ", text(R.id.tvDayInfo));

        // With power switched on, a warm slider at 50 shows WW 50% and is stored as p4 127.
        host.top().findViewById(R.id.switchPower).performClick();
        assertEquals("Will turn on", text(R.id.tvPowerInfo));
        host.top().findViewById(R.id.btnModeChange).performClick();
        ((SeekBar) popup(R.id.seekBarWarm)).setProgress(50);
        popup(R.id.btnConfirm).performClick();
        assertEquals("WW 50%", text(R.id.tvWWInfo));

        save();
        shows("- 21:45 | Open | Mo Tu We Th Fr Sa Su | WW 50%");
        TimerDetailItem stored = held().get(0);
        // The controller must hold exactly the new timer, active, with action 0x41.
        assertEquals(Arrays.asList(1, 21, 45, 0x22, 0x41, 127, true), Arrays.asList(held().size(), stored.hour,
                stored.minute, (int) stored.weekMask, (int) stored.actionCode, (int) stored.param4, stored.active));
    }

    @Test
    public void editJobChangesTheChosenTimerAndCancelLeavesItUnchanged() throws Exception {
        open(RGBW, timer(7, 5, 0x0A, 0x41, 255, 128, true), timer(22, 30, 0xFE, 0x25, 10, 0, true));
        tapRow(0, 0);
        host.run(300, false);
        assertEquals("07:05", text(R.id.tvTime));
        host.top().findViewById(R.id.btnModeChange).performClick();
        // Choosing the built-in mode at wheel item 2 shows Mode 3 and stores action 39 with p1 1,
        // while the second timer stays held.
        popup(R.id.rdbtnBuiltIn).performClick();
        ((WheelView) popup(R.id.pickWheelView1)).setCurrentItem(2);
        ((SeekBar) popup(R.id.seekBarSpeed)).setProgress(100);
        popup(R.id.btnConfirm).performClick();
        assertEquals("Mode 3", text(R.id.tvRunMode));

        save();
        shows("- 07:05 | Open | Mo Tu We Th Fr Sa Su | Mode 3");
        TimerDetailItem stored = held().get(0);
        assertEquals(Arrays.asList(2, 39, 1), Arrays.asList(held().size(), (int) stored.actionCode, (int) stored.param1));

        // This second edit turns power off and cancels. The controller must still hold the first
        // timer active with action 39, and the list must be on top again.
        tapRow(0, 0);
        host.run(300, false);
        host.top().findViewById(R.id.switchPower).performClick();
        assertEquals("Will turn off", text(R.id.tvPowerInfo));
        host.top().findViewById(R.id.btnCancel).performClick();
        host.run(1500, false);
        assertTrue(list == host.top() && held().get(0).active && held().get(0).actionCode == 39);
    }

    @Test
    public void deleteJobAsksThenSendsTheListWithoutThatTimer() throws Exception {
        open(RGBW, timer(7, 5, 0x0A, 0x41, 255, 128, true), timer(22, 30, 0xFE, 0x25, 10, 0, true));
        // Menu item 1 asks first. Yes removes the first timer, leaving one row and the 0x25 timer
        // first on the controller.
        tapRow(0, 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        shows("Delete this timer?");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(2500, false);
        assertEquals(1, ((ListView) list.findViewById(R.id.list)).getCount());
        assertEquals(0x25, held().get(0).actionCode);
    }

    @Test
    public void sixTimersHideAddAndDecliningDeleteKeepsThem() throws Exception {
        TimerDetailItem[] six = new TimerDetailItem[6];
        for (int i = 0; i < 6; i++) {
            six[i] = timer(i, 0, 0xFE, 0x41, 0, 0, true);
        }
        open(RGBW, six);
        // Six held timers hide the add button, and answering No to the delete prompt must leave
        // all six on the controller.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.btnAddTimer).getVisibility());
        tapRow(2, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(1500, false);
        assertEquals(6, held().size());
    }

    @Test
    public void failedLoadAsksToTryAgainAndNoClosesTheList() throws Exception {
        // Loading from PHONE_IP fails. Yes retries and must raise a new prompt; No finishes the
        // list.
        open(AppHost.PHONE_IP);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        shows("Load timer failed, try again?");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1500, false);
        assertTrue(ShadowDialog.getLatestDialog() != ask);
        shows("Load timer failed, try again?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(300, false);
        assertTrue(list.isFinishing());
    }
}
