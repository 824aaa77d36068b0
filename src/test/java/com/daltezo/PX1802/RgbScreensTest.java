/*
 * Drives the RGB and RGBW control screens through the device list against two controllers of each
 * kind. Tests can first push raw frames to a controller with send, so the screen opens on a known
 * state. They then act on the screen and check both what the controller logged and what it
 * reports. open switches the list's selection to the wanted controllers, clearing old checks
 * first, and opens the matching screen. The mark field makes sent count only the log lines written
 * since the previous check.
 */
package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.ExtendedModeConfig;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.View.Wheel.WheelView;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.RequestClient;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RGB and RGBW screens as the device list opens them, against the stand-in's controllers. */
@RunWith(RobolectricTestRunner.class)
public class RgbScreensTest extends StandIn {
    /**
     * RGBW2 at .18 exists only in this class's setup; it gives the RGBW kind a second controller
     * to select.
     */
    static final String RGB = "10.213.57.11", RGB2 = "10.213.57.17", RGBW = "10.213.57.16", RGBW2 = "10.213.57.18";
    final AppHost host = new AppHost();
    /**
     * Set by startList and compared by identity, in open and in the Back test.
     */
    DeviceListActivity list;
    /**
     * The log text already seen; sent compares against its length to skip that part.
     */
    String mark = "";

    /** Two RGB and two RGBW controllers, so that several of a kind can be selected. */
    @BeforeClass
    public static void standIn() throws Exception {
        // Runs once for the class, with the kind codes DeviceListActivityTest uses at .11 and .16,
        // plus a second controller of each kind at .17 and .18.
        StandIn.up("01@" + RGB, "01@" + RGB2, "14@" + RGBW, "14@" + RGBW2);
    }

    /** Quick start with the controllers stored for the SSID: straight to the list, which connects. */
    void startList() throws Exception {
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        ArrayList<DeviceInfo> modules = new ArrayList<>();
        for (String ip : new String[] {RGB, RGB2, RGBW, RGBW2}) {
            DeviceInfo module = new DeviceInfo();
            module.setName(ip);
            // The serial ends in the last octet as two hex digits: .11 gives "ACCF23D5390B" and
            // .17 gives "ACCF23D53911", matching the serials used in DeviceListActivityTest.
            module.setDescription(String.format("ACCF23D539%02X", Integer.parseInt(ip.substring(10))));
            module.setCode("HF-A11");
            modules.add(module);
        }
        ModeManager.saveModuleItems(RuntimeEnvironment.getApplication(), modules, "Home");
        AppPreferences.getInstance().setEnableQuickStart(true);
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(host.runUntil(DeviceListActivity.class, 5000));
        host.run(1500, false);
        list = (DeviceListActivity) host.top();
    }

    /** Back to the list; taps the row of one controller, or checks the rows of several and taps Enter. */
    Activity open(String... ips) throws Exception {
        // When a control screen is on top, Back first returns to the list so its rows can be used.
        if (host.top() != list) {
            host.top().findViewById(R.id.btnBack).performClick();
            host.run(200, false);
        }
        // A single address is tapped on pass 1 and never checked. Several addresses are set in two
        // passes because a checked row disables rows of other kinds. The test condition is true on
        // pass 0 for a checked row that is not wanted (it gets unchecked), and on pass 1 for an
        // unchecked row that is wanted (it gets checked). A leftover RGB check is therefore
        // cleared before any RGBW row is clicked.
        for (int pass = 0; pass < 2; pass++) { // uncheck, then check
            for (int i = 0; i < list.deviceAdapter.getCount(); i++) {
                DeviceConfig device = list.deviceAdapter.getDeviceAt(i);
                boolean wanted = Arrays.asList(ips).contains(device.getName());
                if (ips.length == 1 && wanted && pass == 1) {
                    list.deviceList.performItemClick(null, i, i);
                } else if (ips.length > 1 && device.enabled != wanted && device.enabled == (pass == 0)) {
                    list.deviceAdapter.getView(i, null, list.deviceList).findViewById(R.id.chkSelect).performClick();
                }
            }
        }
        if (ips.length > 1) {
            list.enterButton.performClick();
        }
        // The expected screen follows the first address.
        assertTrue(host.runUntil(ips[0].equals(RGBW) ? RGBWActivity.class : RGBActivity.class, 5000));
        host.run(800, false);
        // Taken after the screen has settled, so frames sent while it opened are not counted by
        // the next call to sent.
        mark = log();
        return host.top();
    }

    static void send(String ip, String hex) throws Exception {
        RequestClient client = new RequestClient(ip);
        // Sets a controller's state directly before the app connects; the pause lets the frame
        // arrive before the socket closes.
        assertTrue(client.connect());
        client.send(HexFormat.of().parseHex(hex));
        Thread.sleep(200);
        client.close();
    }

    static String log() throws Exception {
        // Reads the whole log each time; sent relies on it only growing.
        return new String(Files.readAllBytes(Paths.get("/tmp/ledctl/stand-in.log")));
    }

    /** Frames the stand-in logged for ip as "what" since the last call or opening. */
    int sent(String ip, String what) throws Exception {
        host.run(400, false);
        String now = log();
        // Keeps only the text after the last mark and moves the mark forward, so each line is
        // counted once.
        String[] lines = now.substring(mark.length()).split("\n");
        mark = now;
        // Matches "<ip>] TCP <what>" as a substring, so "mode" also counts lines such as "mode 25
        // speed 10".
        return (int) Arrays.stream(lines).filter(l -> l.contains(ip + "] TCP " + what)).count();
    }

    /** The controller's state, asked once the frames sent before have arrived. */
    ModeConfig rgbState() throws Exception {
        // Lets frames already sent arrive before asking, so the reply reflects them.
        host.run(300, false);
        return (ModeConfig) DeviceProtocol.queryState(RGB).getData();
    }

    ExtendedModeConfig rgbwState() throws Exception {
        host.run(300, false);
        return (ExtendedModeConfig) DeviceProtocol.queryLamp(RGBW).getData();
    }

    /** A finger down at (x, y), moved to y2, lifted a second later. */
    static void drag(View view, float x, float y, float y2) {
        // Down at t, move at t + 500 and up at t + 1000, all at the same x. Sliders are dragged
        // with both y values at 0, which makes the move a simple tap at x.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y2, 0));
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowsTheLoadedStateOfOneControllerAndDefaultsForSeveral() throws Exception {
        send(RGB, "BB251044"); // the first built-in program, speed 16
        send(RGBW, "56000000400FAA"); // warm white 64
        startList();
        RGBActivity rgb = (RGBActivity) open(RGB);
        // A controller running a built-in program opens on child 2, the built-in page, showing the
        // program and its speed.
        View builtIn = rgb.viewFlipper.getChildAt(2);
        assertEquals(builtIn, rgb.viewFlipper.getCurrentView());
        assertEquals("Mode 1", text(builtIn, R.id.tvModelName));
        assertEquals("16", text(builtIn, R.id.tvSpeedValue));
        // Loading the state must not send a mode frame back.
        assertEquals(0, sent(RGB, "mode"));

        RGBWActivity rgbw = (RGBWActivity) open(RGBW);
        assertEquals(rgbw.viewFlipper.getChildAt(0), rgbw.viewFlipper.getCurrentView());
        // Warm white at 64 is shown as R:64 G:64 B:0, and the light reads 25, since 64 of 255 is
        // about 25%.
        assertEquals("R:64  G:64  B:0", text(rgbw.viewFlipper, R.id.rGBView1));
        assertEquals("25", text(rgbw.viewFlipper, R.id.tvLightValue));

        // With several selected, no single state is loaded, so each kind opens on full white at
        // 100.
        for (String[] several : new String[][] {{RGB, RGB2}, {RGBW, RGBW2}}) {
            View page = open(several).findViewById(R.id.viewFlipper);
            assertEquals("R:255  G:255  B:255", text(page, R.id.rGBView1));
            assertEquals("100", text(page, R.id.tvLightValue));
        }
    }

    @Test
    public void colourRingSendsTheWheelColourScaledByTheLightSlider() throws Exception {
        send(RGB, "56804000AA");
        startList();
        RGBActivity rgb = (RGBActivity) open(RGB);
        View page = rgb.viewFlipper.getCurrentView();
        assertEquals(rgb.viewFlipper.getChildAt(0), page);
        assertEquals("R:128  G:64  B:0", text(page, R.id.rGBView1));
        // 128 of 255 is about half, so the light opens at 50.
        assertEquals("50", text(page, R.id.tvLightValue));

        page.findViewById(R.id.imgbtnWhite).performClick();
        assertEquals(0xFFFFFFFF, rgbState().getLowIndex());
        View wheel = page.findViewById(R.id.hSVColorWheel1);
        // A touch at the right edge, halfway down, lands on the red part of the rim.
        drag(wheel, wheel.getWidth(), wheel.getHeight() / 2f, wheel.getHeight() / 2f); // the red rim
        assertEquals(0xFFFF0000, rgbState().getLowIndex());
        assertEquals("R:255  G:0  B:0", text(page, R.id.rGBView1));

        View slider = page.findViewById(R.id.seekBarLight);
        drag(slider, slider.getWidth() / 3f, 0, 0);
        // The expected red is 255 scaled by the shown level and truncated: level 33 gives 255 ×
        // 0.33 = 84.15, so 84.
        int red = (int) (255 * (Integer.parseInt(text(page, R.id.tvLightValue)) / 100f));
        assertTrue(red > 0 && red < 255);
        // The controller reports the colour as packed ARGB with alpha FF, so red r is 0xFF000000 |
        // r << 16.
        assertEquals(0xFF000000 | red << 16, rgbState().getLowIndex());
        assertEquals("R:" + red + "  G:0  B:0", text(page, R.id.rGBView1));

        page.findViewById(R.id.imgbtnBlack).performClick();
        assertEquals(0xFF000000, rgbState().getLowIndex());
        assertEquals("R:0  G:0  B:0", text(page, R.id.rGBView1));
    }

    @Test
    public void powerToggleSwitchesTheSelectedControllers() throws Exception {
        startList();
        for (String ip : new String[] {RGB, RGBW}) {
            ToggleButton toggle = open(ip).findViewById(R.id.viewFlipper).findViewById(R.id.togglebtn_off);
            for (int i = 0; i < 2; i++) {
                toggle.performClick();
                // Each click sends exactly one power frame matching the toggle's new state, and
                // the controller's power follows it.
                assertEquals(1, sent(ip, toggle.isChecked() ? "power on" : "power off"));
                assertEquals(toggle.isChecked(), ip.equals(RGB) ? rgbState().isChecked() : rgbwState().isChecked());
            }
        }
    }

    @Test
    public void builtInPageSendsProgramSpeedPowerAndRunOnce() throws Exception {
        send(RGB, "BB381044"); // the last program, number 20
        startList();
        RGBActivity rgb = (RGBActivity) open(RGB);
        View page = rgb.viewFlipper.getChildAt(2);
        assertEquals(page, rgb.viewFlipper.getCurrentView());
        WheelView wheel = page.findViewById(R.id.pickWheelView1);
        assertEquals(20, wheel.getAdapter().getItemCount());
        // The wheel is 0-based, so program 20 loaded from the controller sits at index 19.
        assertEquals(19, wheel.getCurrentItem());

        page.findViewById(R.id.btnNext).performClick(); // wraps to the first
        assertEquals("Mode 1", text(page, R.id.tvModelName));
        // Each program change sends exactly one frame, with the current speed.
        assertEquals(1, sent(RGB, "mode 25 speed 10"));
        page.findViewById(R.id.btnPrev).performClick(); // wraps to the last
        assertEquals("Mode 20", text(page, R.id.tvModelName));
        assertEquals(1, sent(RGB, "mode 38 speed 10"));
        drag(wheel, 100, 75, 75 - wheel.getHeight() / 5f); // one item up: the next program
        host.run(300, false);
        assertEquals("Mode 1", text(page, R.id.tvModelName));
        assertEquals(1, sent(RGB, "mode 25 speed 10"));

        View speed = page.findViewById(R.id.seekBarSpeed);
        drag(speed, speed.getWidth() * 0.8f, 0, 0);
        int chosen = Integer.parseInt(text(page, R.id.tvSpeedValue));
        assertTrue(chosen > 16);
        // Speed goes out inverted as 32 minus the shown value, in two hex digits: shown 26 sends
        // "06", shown 17 sends "0F".
        assertEquals(1, sent(RGB, String.format("mode 25 speed %02X", 32 - chosen)));
        // The controller stores the shown speed, not the inverted byte.
        assertEquals(chosen, rgbState().getMask());

        ToggleButton run = page.findViewById(R.id.togglebtn_run), power = page.findViewById(R.id.togglebtn_power);
        run.performClick();
        assertEquals(1, sent(RGB, run.isChecked() ? "run" : "pause"));
        assertEquals(run.isChecked(), rgbState().isVisible());
        power.performClick();
        assertEquals(1, sent(RGB, power.isChecked() ? "power on" : "power off"));
        assertEquals(power.isChecked(), rgbState().isChecked());
        rgb.segmentGroup.findViewById(R.id.rdbtnColor).performClick();
        rgb.segmentGroup.findViewById(R.id.rdbtnBuiltIn).performClick();
        // Leaving the page and coming back sends no mode frame and keeps the chosen speed.
        assertEquals(0, sent(RGB, "mode"));
        assertEquals(String.valueOf(chosen), text(page, R.id.tvSpeedValue));
    }

    @Test
    public void aDimColourLoadedFromTheControllerReachesFullLight() throws Exception {
        send(RGB, "56800000AA"); // red at half
        send(RGBW, "56000000000FAA"); // no white, then red at half
        send(RGBW, "5680000000F0AA");
        startList();
        for (String ip : new String[] {RGB, RGBW}) {
            View page = open(ip).findViewById(R.id.viewFlipper), slider = page.findViewById(R.id.seekBarLight);
            assertEquals("50", text(page, R.id.tvLightValue));
            // Full slider width must restore the dim colour to full red, not stay capped at the
            // loaded half.
            drag(slider, slider.getWidth(), 0, 0);
            assertEquals(0xFFFF0000, ip.equals(RGB) ? rgbState().getLowIndex() : rgbwState().getLowIndex());
        }
    }

    @Test
    public void rgbwWarmWhiteLevelResetAndColour() throws Exception {
        startList();
        View page = ((RGBWActivity) open(RGBW)).viewFlipper.getChildAt(0);
        page.findViewById(R.id.imgbtnWarm).performClick();
        // Warm sets the white channel to 255, and the preview shows it as yellow.
        assertEquals(255, rgbwState().getExtra());
        assertEquals("R:255  G:255  B:0", text(page, R.id.rGBView1));
        View slider = page.findViewById(R.id.seekBarLight);
        drag(slider, slider.getWidth() / 3f, 0, 0);
        // The warm level sent is the shown percent of 255, truncated.
        int level = (int) (Integer.parseInt(text(page, R.id.tvLightValue)) / 100f * 255f);
        assertTrue(level > 0 && level < 255);
        assertEquals(level, rgbwState().getExtra());

        page.findViewById(R.id.imgbtnWhile).performClick();
        assertEquals(0xFFFFFFFF, rgbwState().getLowIndex());
        View wheel = page.findViewById(R.id.hSVColorWheel1);
        drag(wheel, wheel.getWidth(), wheel.getHeight() / 2f, wheel.getHeight() / 2f);
        assertEquals(0xFFFF0000, rgbwState().getLowIndex());
        // after a colour pick the slider scales the colour, not the warm level
        drag(slider, slider.getWidth() / 3f, 0, 0);
        int red = (int) (255 * (Integer.parseInt(text(page, R.id.tvLightValue)) / 100f));
        assertEquals(0xFF000000 | red << 16, rgbwState().getLowIndex());
        // The colour is scaled, and the warm level set earlier stays as it was.
        assertEquals(level, rgbwState().getExtra());
    }

    @Test
    public void timerAndCustomModeButtonsOpenTheirLists() throws Exception {
        startList();
        ((RGBWActivity) open(RGBW)).timerButton.performClick();
        Intent timers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TimerListActivity.class.getName(), timers.getComponent().getClassName());
        // The timer list receives the selected addresses, the device type and the flag set to
        // true.
        assertEquals(Arrays.asList(RGBW), timers.getStringArrayListExtra("AddressList"));
        assertEquals(DeviceConfig.typeRgbw, timers.getIntExtra("DeviceType", -1));
        assertTrue(timers.getBooleanExtra("IsNewTimerBugFixed", false));
        for (String ip : new String[] {RGBW, RGB}) {
            open(ip).findViewById(R.id.btn_CustomMode).performClick();
            Intent modes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CustomModeListActivity.class.getName(), modes.getComponent().getClassName());
        }
    }

    @Test
    public void backReturnsToTheDeviceList() throws Exception {
        startList();
        for (String ip : new String[] {RGB, RGBW}) {
            open(ip).findViewById(R.id.btnBack).performClick();
            host.run(200, false);
            assertEquals(list, host.top());
        }
    }

    @Test
    public void afterTheProcessRestartsTheRgbwScreenOpensTheListWhichClosesWithoutAManager() throws Exception {
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        // Clears the manager's static instance by reflection, so the screen starts as it would in
        // a new process.
        Field manager = DeviceManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null); // a new process: nothing has made the device manager yet
        try (DatagramSocket taken = new DatagramSocket(48899)) { // so the list's scan ends at once
            Activity rgbw = host.start(RGBWActivity.class, new Intent(RuntimeEnvironment.getApplication(), RGBWActivity.class));
            assertTrue(host.runUntil(DeviceListActivity.class, 1000));
            // With no manager, the RGBW screen opens the list and finishes itself.
            assertTrue(rgbw.isFinishing());
            // Both activities are destroyed by hand inside the try, so the list's teardown runs
            // without a device manager while the test still observes it.
            new Instrumentation().callActivityOnDestroy(rgbw);
            new Instrumentation().callActivityOnDestroy(host.top());
        }
    }
}
