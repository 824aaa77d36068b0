/*
 * Opens the custom-mode list and editor the way the RGB screen does, and checks both the screens
 * and the bytes the RGB controller logs. Each test first points DeviceManager at a single
 * controller and waits for it to come online, then records the log's length so that sent returns
 * only what the test caused. store writes modes straight through the DAOs, openList and row reach
 * the list and its rows, and frame rebuilds the expected 53-byte pixel frame from the colours a
 * mode uses.
 */
package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.View.Color16View;
import com.daltezo.PX1802.data.ColorItemDao;
import com.daltezo.PX1802.data.CustomMode;
import com.daltezo.PX1802.data.CustomModeDao;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DeviceProtocol;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Custom modes as the RGB screen opens them: list, add, edit, delete, send and the editor, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomModeTest extends StandIn {
    static final String RGB = "10.213.57.11";
    static final String LOG = "/tmp/ledctl/stand-in.log";
    /**
     * Colour bytes of a new mode's first four slots (red, green, blue and white), matching the
     * strip checks below.
     */
    static final String RGBW = "FF 00 00 00 FF 00 00 00 FF FF FF FF";
    final AppHost host = new AppHost();
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Byte offset into the log; sent reads only past it.
     */
    long logMark;

    @Before
    public void selectRgbController() throws Exception {
        DeviceInfo info = new DeviceInfo();
        info.setName(RGB);
        info.setDescription(StandIn.SERIALS[0]);
        DeviceManager.init(Collections.singletonList(info));
        DeviceManager.getInstance().connect(RGB);
        DeviceManager.getInstance().findDevice(RGB).enabled = true;
        // Polls for up to 50 rounds of 100 ms, about five seconds, and carries on even if the
        // controller never comes online.
        for (int i = 0; i < 50 && !DeviceManager.getInstance().findDevice(RGB).isOnline(); i++) {
            host.run(100, false);
        }
        // Marked after the connection, so connection traffic is not part of sent.
        logMark = Files.size(Paths.get(LOG));
    }

    @Test
    public void listShowsEachStoredModeWithStripNameTypeAndSpeed() throws Exception {
        store("Calm", ModeManager.MODE_TYPE_0, 10);
        store("Sunset", ModeManager.MODE_TYPE_3, 20);
        store("Party", ModeManager.MODE_TYPE_1, 5);
        CustomModeListActivity list = openList();

        String screen = host.screen();
        // Row text comes from describe's flattening: name, type label, speed, then the three
        // buttons; types 0, 3 and 1 show as Gradual, Transition and Strobe.
        assertTrue(screen, screen.contains("- Calm | Gradual | 10 | [Send] | [Edit] | [Delete]"));
        assertTrue(screen, screen.contains("- Sunset | Transition | 20"));
        assertTrue(screen, screen.contains("- Party | Strobe | 5"));
        // The second row's strip has 16 entries: slot 3 is white, and slot 4, the first unused
        // slot, is 0.
        int[] strip = ((Color16View) row(list, 1).findViewById(R.id.colorView1)).getColors();
        assertEquals(16, strip.length);
        assertEquals(Color.RED, strip[0]);
        assertEquals(Color.WHITE, strip[3]);
        assertEquals(0, strip[4]);
    }

    @Test
    public void addButtonOpensTheEditorOnANewModeAndBackSavesNothing() throws Exception {
        store("Sunset", ModeManager.MODE_TYPE_3, 20);
        CustomModeListActivity list = openList();

        list.addButton.performClick();
        host.run(300, false);
        CustomEditModeActivity editor = (CustomEditModeActivity) host.top();
        assertTrue(host.screen(), host.screen().contains("New mode"));
        // A new mode gets a generated name beginning "Custom mode".
        assertTrue(editor.nameEdit.getText().toString().startsWith("Custom mode"));

        editor.backButton.performClick();
        host.run(300, false);
        assertTrue(host.top() == list);
        // Still one mode: leaving by Back does not save the new one.
        assertEquals(1, ModeManager.countModes(app));
    }

    @Test
    public void rowTapAndEditButtonOpenTheEditorOnThatMode() throws Exception {
        store("Sunset", ModeManager.MODE_TYPE_3, 20);
        CustomModeListActivity list = openList();

        list.listView.performItemClick(row(list, 0), 0, 0);
        host.run(300, false);
        CustomEditModeActivity editor = (CustomEditModeActivity) host.top();
        assertEquals("Sunset", editor.nameEdit.getText().toString());
        assertTrue(editor.jumpButton.isChecked());
        // Speed 20 shows as progress 19 because the bar is zero-based, and type 3 checks the jump
        // button.
        assertEquals(19, editor.speedBar.getProgress());
        assertEquals("20", editor.speedValue.getText().toString());
        assertEquals(Color.BLUE, editor.colorView.getColors()[2]);
        editor.backButton.performClick();
        host.run(300, false);

        row(list, 0).findViewById(R.id.btnEdit).performClick();
        host.run(300, false);
        assertEquals("Sunset", ((CustomEditModeActivity) host.top()).nameEdit.getText().toString());
    }

    @Test
    public void deleteRemovesTheModeAndItsColoursFromDatabaseAndList() throws Exception {
        CustomMode sunset = store("Sunset", ModeManager.MODE_TYPE_3, 20);
        store("Party", ModeManager.MODE_TYPE_1, 5);
        CustomModeListActivity list = openList();

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        host.run(200, false);

        // The adapter drops the row at once, without the list being reopened.
        assertEquals(1, list.modeAdapter.getCount());
        assertFalse(host.screen().contains("Sunset"));
        assertNull(new CustomModeDao(app).findById(sunset.getUniId()));
        assertTrue(new ColorItemDao(app).findByMasterId(sunset.getUniId()).isEmpty());
    }

    @Test
    public void sendButtonSendsTheModesPixelFrame() throws Exception {
        store("Party", ModeManager.MODE_TYPE_1, 5);
        CustomModeListActivity list = openList();

        row(list, 0).findViewById(R.id.btnSend).performClick();
        host.run(500, false);

        // Party keeps the four default colours, so twelve slots are filler; speed 5 goes out as
        // 1B, while speed 20 further below goes out as 0C.
        assertTrue(sent(), sent().contains(frame(RGBW, "1B 3C")));
        ModeConfig state = (ModeConfig) DeviceProtocol.queryState(RGB).getData();
        // The controller's reported state follows the frame: 0x3C - 37 is 23, and the mask equals
        // the speed, 5.
        assertEquals(0x3C - 37, state.getHighIndex());
        assertEquals(5, state.getMask());
    }

    @Test
    public void editorPreviewsEachChangeAndSaveStoresTheModeAndReturns() throws Exception {
        // Built directly so that the test keeps the controller for pause, stop, restart and resume
        // later.
        ActivityController<CustomModeListActivity> list = Robolectric.buildActivity(CustomModeListActivity.class, listIntent()).setup();
        host.screens.add(list.get());
        // With no stored modes the list opens the editor by itself, and the run picks that up as
        // the new top.
        host.run(500, false);
        CustomEditModeActivity editor = (CustomEditModeActivity) host.top();
        list.pause().stop();
        // Opening the editor powers on, starts running and previews the default mode.
        assertTrue(sent(), sent().contains("power on [CC 23 33]"));
        assertTrue(sent(), sent().contains("run [CC 21 33]"));
        assertTrue(sent(), sent().contains(frame(RGBW, "16 3A")));

        Color16View strip = editor.colorView;
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at the centre of the fifth of eight columns in the strip's top part; the
        // test expects it to add red as the fifth colour.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, strip.getWidth() * 4.5f / 8, strip.getHeight() / 4f, 0));
        host.run(300, false);
        assertTrue(sent(), sent().contains(frame(RGBW + " FF 00 00", "16 3A")));
        editor.jumpButton.performClick();
        host.run(300, false);
        assertTrue(sent(), sent().contains(frame(RGBW + " FF 00 00", "16 3B")));
        editor.speedBar.setProgress(19);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it to make the
        // editor send.
        editor.speedListener.onStopTrackingTouch(editor.speedBar);
        host.run(300, false);
        assertEquals("20", editor.speedValue.getText().toString());
        assertTrue(sent(), sent().contains(frame(RGBW + " FF 00 00", "0C 3B")));
        // Both toggles now read off, so the editor sends power off and pause.
        editor.powerToggle.performClick();
        editor.runToggle.performClick();
        host.run(300, false);
        assertTrue(sent(), sent().contains("power off [CC 24 33]"));
        assertTrue(sent(), sent().contains("pause [CC 20 33]"));
        // Moving the mark here ensures that the run and frame checked next come from the second
        // run click, not the first.
        logMark = Files.size(Paths.get(LOG));
        editor.runToggle.performClick();
        host.run(300, false);
        assertTrue(sent(), sent().contains("run [CC 21 33]"));
        assertTrue(sent(), sent().contains(frame(RGBW + " FF 00 00", "0C 3B")));

        editor.nameEdit.setText("Sunset");
        editor.saveButton.performClick();
        host.run(300, false);
        assertEquals("Save successful", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() == list.get());
        // Back on the list after saving, the restart and resume reload its rows.
        list.restart().resume();
        assertTrue(host.screen(), host.screen().contains("- Sunset | Transition | 20"));
        CustomMode saved = (CustomMode) ModeManager.loadAllModes(app).get(0);
        // Colour number 5 is the slot touched earlier, numbered from 1.
        assertEquals(Color.RED, saved.getColorByNo(5).getColor());
    }

    @Test
    public void editorOnAModeIdNoLongerStoredStartsANewMode() throws Exception {
        // modeUniID names a mode that no row has, so the editor falls back to a fresh one.
        Intent intent = listIntent().setClass(app, CustomEditModeActivity.class).putExtra("modeUniID", "gone");
        CustomEditModeActivity editor = host.start(CustomEditModeActivity.class, intent);
        host.run(300, false);

        assertTrue(editor.nameEdit.getText().toString().startsWith("Custom mode"));
        assertTrue(sent(), sent().contains(frame(RGBW, "16 3A")));
        editor.saveButton.performClick();
        // Checked without running the looper, so save writes before performClick returns.
        assertEquals(1, ModeManager.countModes(app));
    }

    @Test
    public void savingAnEditedModeUpdatesItsRowsInPlace() throws Exception {
        CustomMode sunset = store("Sunset", ModeManager.MODE_TYPE_3, 20);
        CustomModeListActivity list = openList();
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        host.run(300, false);
        CustomEditModeActivity editor = (CustomEditModeActivity) host.top();

        editor.nameEdit.setText("Dusk");
        editor.saveButton.performClick();

        ArrayList modes = ModeManager.loadAllModes(app);
        assertEquals(1, modes.size());
        assertEquals("Dusk", ((CustomMode) modes.get(0)).getItemName());
        // Still 16 colour rows under the same uniId: saving an edit updates the rows instead of
        // adding a second set.
        assertEquals(16, new ColorItemDao(app).findByMasterId(sunset.getUniId()).size());
    }

    CustomMode store(String name, int type, int speed) {
        CustomMode mode = ModeManager.createMode(name);
        mode.setRunModeType(type);
        mode.setSpeed(speed);
        new CustomModeDao(app).save(mode);
        new ColorItemDao(app).saveAll(mode.colors);
        return mode;
    }

    /** The intent RGBActivity.openCustomModes sends. */
    Intent listIntent() {
        return new Intent(app, CustomModeListActivity.class).putExtra("ip", RGB);
    }

    CustomModeListActivity openList() throws Exception {
        CustomModeListActivity list = host.start(CustomModeListActivity.class, listIntent());
        host.run(200, false);
        return list;
    }

    static View row(CustomModeListActivity list, int i) {
        // Builds a fresh row view from the adapter; its buttons still act through the listeners
        // the adapter attaches.
        return list.modeAdapter.getView(i, null, list.listView);
    }

    /** The 53-byte frame as the stand-in logs it: the used slots' RGB, 01 02 03 for the rest, speed and type. */
    static String frame(String colours, String speedAndType) {
        StringBuilder f = new StringBuilder("[99 ").append(colours);
        // Slots already given are counted as words over three: RGBW's 12 bytes are 4 slots,
        // leaving 12 filler slots.
        for (int slot = colours.split(" ").length / 3; slot < 16; slot++) {
            f.append(" 01 02 03");
        }
        return f.append(' ').append(speedAndType).append(" FF 66]").toString();
    }

    /** What the RGB controller logged since the test began. */
    String sent() throws Exception {
        byte[] log = Files.readAllBytes(Paths.get(LOG));
        // The multiline pattern blanks every line that lacks this controller's address followed by
        // "] TCP ", leaving only its TCP traffic.
        return new String(log, (int) logMark, log.length - (int) logMark).replaceAll("(?m)^(?!.* " + RGB + "\\] TCP ).*$", "");
    }
}
