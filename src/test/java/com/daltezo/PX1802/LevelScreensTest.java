/*
 * Opens the brightness, colour-temperature and bulb screens through quick start and a tap on the
 * list's only row, then drives their wheels, sliders and buttons and reads each result back from
 * the controller with DeviceProtocol. open stores one module for the address, waits until it is
 * online and taps it, and returns the screen that opened. turn, drag and click each run the host
 * for a short while afterwards, so the frame has been sent before the next query. power and
 * powerAndBack end every test the same way: Off, On, then Back to the list.
 */
package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.ExtendedRangeConfig;
import com.daltezo.PX1802.Model.RangeConfig;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DeviceProtocol;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brightness and colour-temperature screens, opened from the device list against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest extends StandIn {
    /**
     * Hosts .13, .14 and .15, the controllers DeviceListActivityTest expects to open these three
     * screens.
     */
    static final String DIMMER = "10.213.57.13", CCT = "10.213.57.14", BULB = "10.213.57.15";
    final AppHost host = new AppHost();

    /** Quick start with the controller stored for "Home", then a tap on its row in the device list. */
    <T extends Activity> T open(String ip, Class<T> screen) throws Exception {
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        AppPreferences.getInstance().setEnableQuickStart(true);
        DeviceInfo module = new DeviceInfo();
        module.setName(ip);
        module.setDescription(StandIn.SERIALS[Integer.parseInt(ip.substring(10)) - 11]);
        ModeManager.saveModuleItems(RuntimeEnvironment.getApplication(), Collections.singletonList(module), "Home");
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(host.runUntil(DeviceListActivity.class, 5000));
        // Polls for up to five seconds until the device is online, because tapping a row that is
        // not yet connected retries rather than opening its screen.
        for (int i = 0; i < 50 && !DeviceManager.getInstance().findDevice(ip).isOnline(); i++) {
            host.run(100, false);
        }
        ((DeviceListActivity) host.top()).deviceList.performItemClick(null, 0, 0);
        assertTrue(host.runUntil(screen, 5000));
        host.run(200, false);
        return screen.cast(host.top());
    }

    /** Touches a wheel at an angle (90 at the top, 180 at the right) about the centre of the wheel drawn 5 px in. */
    void turn(View page, int angle) throws Exception {
        View wheel = page.findViewById(R.id.hSVCoolColor);
        // The wheel is drawn 5 px inside each edge, so c is its radius and its centre sits at 5 +
        // c on both axes, treating the wheel as square. The touch falls at 90% of that radius. For
        // a width of 210, c = 100 and r = 90, so angle 90 touches (105, 15) at the top, 180
        // touches (195, 105) at the right, and 360 touches the left.
        float c = (wheel.getWidth() - 10) / 2f, r = c * 0.9f;
        double a = Math.toRadians(angle);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (float) (5 + c - r * Math.cos(a)), (float) (5 + c - r * Math.sin(a)), 0));
        host.run(200, false);
    }

    /** Drags a seek bar to a progress and lets go. */
    void drag(View page, int id, int progress) throws Exception {
        SeekBar bar = page.findViewById(id);
        // setProgress alone does not end a touch, and the screens send on release, so the stop
        // callback is called directly afterwards.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.run(200, false);
    }

    void click(View view, int id) throws Exception {
        view.findViewById(id).performClick();
        host.run(200, false);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static RangeConfig dimmer() {
        // Each query reads back what the controller holds, in the fields this protocol fills; for
        // the dimmer, the level is in getStepValue.
        return (RangeConfig) DeviceProtocol.queryDeviceInfo(DIMMER).getData();
    }

    static ExtendedRangeConfig cct(String ip) {
        // Both colour-temperature controllers answer this query, whose checked flag is power and
        // whose start and end values are the two channels.
        return (ExtendedRangeConfig) DeviceProtocol.queryWorkMode(ip).getData();
    }

    /** Off then On on a page reach the controller. */
    void power(View page, String ip) throws Exception {
        click(page, R.id.btnOFF);
        assertFalse(cct(ip).isChecked());
        click(page, R.id.btnON);
        assertTrue(cct(ip).isChecked());
    }

    /** On/Off on a page, then Back returns to the device list. */
    void powerAndBack(Activity screen, View page, String ip) throws Exception {
        power(page, ip);
        // Back lives in the window's title bar, not on the panel page, so it is looked up from the
        // decor view.
        click(screen.getWindow().getDecorView(), R.id.btnBack);
        host.run(200, false);
        assertTrue(host.top() instanceof DeviceListActivity);
    }

    @Test
    public void brightnessOpensWithLoadedLevelAndWheelSetsLevel() throws Exception {
        BrightnessActivity screen = open(DIMMER, BrightnessActivity.class);
        View ring = screen.colorPanel.getView();
        // Opens at the loaded level, 100. A touch at the top sets 50 and sends 128, half of 255
        // rounded up; a touch at the left (360) sends 0.
        assertEquals("100", text(ring, R.id.tvLightValue));
        turn(ring, 90);
        assertEquals("50", text(ring, R.id.tvLightValue));
        assertEquals(128, dimmer().getStepValue());
        turn(ring, 360);
        assertEquals(0, dimmer().getStepValue());
        powerAndBack(screen, ring, DIMMER);
    }

    @Test
    public void brightnessDynamicPageSendsModeSpeedAndRun() throws Exception {
        BrightnessActivity screen = open(DIMMER, BrightnessActivity.class);
        click(screen.getWindow().getDecorView(), R.id.rdbtnDynamic);
        View page = screen.dynamicPanel.getView();
        // Each change on the dynamic page must send the whole setting, so the controller's mode,
        // speed and run flag are checked after every step.
        drag(page, R.id.seekBarSpeed, 4);
        assertEquals(ModeManager.MODE_TYPE_2, dimmer().getMinValue());
        click(page, R.id.tbnStrobe);
        assertEquals(ModeManager.MODE_TYPE_1, dimmer().getMinValue());
        assertEquals(5, dimmer().getMaxValue());
        click(page, R.id.rbnGradual);
        drag(page, R.id.seekBarSpeed, 20);
        // The display shows progress plus one, and that same value is sent: progress 20 shows and
        // sends 21.
        assertEquals("21", text(page, R.id.tvSpeedValue));
        RangeConfig lamp = dimmer();
        assertEquals(ModeManager.MODE_TYPE_0, lamp.getMinValue());
        assertEquals(21, lamp.getMaxValue());
        click(page, R.id.togglebtn_run);
        // Each run toggle flips the controller's visible flag, so two clicks restore it.
        assertFalse(dimmer().isVisible());
        click(page, R.id.togglebtn_run);
        assertTrue(dimmer().isVisible());
        powerAndBack(screen, page, DIMMER);
    }

    @Test
    public void colorTempOpensWithLoadedMixAndRingAndSliderSendWarmCool() throws Exception {
        ColorTempActivity screen = open(CCT, ColorTempActivity.class);
        View ring = screen.colorPanel.getView();
        assertEquals("100", text(ring, R.id.tvWarmValue));
        // Opens with the loaded mix: warm 100 and cool 50.
        assertEquals("50", text(ring, R.id.tvCoolValue));
        turn(ring, 90);
        ExtendedRangeConfig lamp = cct(CCT);
        assertEquals(128, lamp.getStartValue());
        assertEquals(128, lamp.getEndValue());
        // Slider 40 is 40% of 255, which is 102, split evenly between the channels as 51 and 51,
        // while the cool readout shows 20.
        drag(ring, R.id.seekBar, 40);
        assertEquals("20", text(ring, R.id.tvCoolValue));
        lamp = cct(CCT);
        assertEquals(51, lamp.getStartValue());
        assertEquals(51, lamp.getEndValue());
        drag(ring, R.id.seekBar, 0); // both channels off
        powerAndBack(screen, ring, CCT);
        // opened again dark, the slider lights it all warm
        ((DeviceListActivity) host.top()).deviceList.performItemClick(null, 0, 0);
        assertTrue(host.runUntil(ColorTempActivity.class, 5000));
        drag(((ColorTempActivity) host.top()).colorPanel.getView(), R.id.seekBar, 40);
        // With both channels at zero the even mix is lost, so on reopening the same slider puts
        // all 102 on warm.
        assertEquals(102, cct(CCT).getStartValue());
    }

    @Test
    public void colorTempDynamicPageSendsFourModesSpeedAndRun() throws Exception {
        ColorTempActivity screen = open(CCT, ColorTempActivity.class);
        click(screen.getWindow().getDecorView(), R.id.rdbtnDynamic);
        View page = screen.dynamicPanel.getView();
        drag(page, R.id.seekBarSpeed, 4);
        // Before a mode is chosen the step count is -1. The four radio buttons then send 0 to 3 in
        // the order of the modes array.
        assertEquals(-1, cct(CCT).getStepCount());
        int[] modes = {R.id.rdbtnWarmGradual, R.id.rdbtnCoolGradual, R.id.rdbtnWarmFlash, R.id.rdbtnCoolFlash};
        for (int mode = 0; mode < 4; mode++) {
            click(page, modes[mode]);
            assertEquals(mode, cct(CCT).getStepCount());
        }
        drag(page, R.id.seekBarSpeed, 20);
        // Speed follows the same plus-one rule as the brightness page: progress 20 gives 21.
        assertEquals(21, cct(CCT).getRepeatCount());
        click(page, R.id.togglebtn_run);
        assertFalse(cct(CCT).isVisible());
        click(page, R.id.togglebtn_run);
        assertTrue(cct(CCT).isVisible());
        powerAndBack(screen, page, CCT);
    }

    @Test
    public void bulbCctCwAndWwPagesSendTheirLevels() throws Exception {
        ColorTempActivityBulb screen = open(BULB, ColorTempActivityBulb.class);
        View bar = screen.getWindow().getDecorView();
        View cctPage = screen.cctPanel.getView(), cwPage = screen.cwPanel.getView(), wwPage = screen.wwPanel.getView();
        turn(cctPage, 90);
        ExtendedRangeConfig lamp = cct(BULB);
        assertEquals(128, lamp.getStartValue());
        // A top touch on the bulb's CCT wheel splits full output into 128 and 127, which add up to
        // 255.
        assertEquals(127, lamp.getEndValue());
        power(cctPage, BULB);
        click(bar, R.id.rdbtnWW);
        assertEquals("100", text(wwPage, R.id.tvLightValue));
        turn(wwPage, 90);
        lamp = cct(BULB);
        assertEquals(128, lamp.getStartValue());
        // The warm page sets only the start channel and zeroes the end channel; the cool page at
        // 180 does the opposite, at full 255.
        assertEquals(0, lamp.getEndValue());
        click(bar, R.id.rdbtnCW);
        assertEquals("50", text(cwPage, R.id.tvLightValue));
        turn(cwPage, 180);
        lamp = cct(BULB);
        assertEquals(0, lamp.getStartValue());
        assertEquals(255, lamp.getEndValue());
        power(cwPage, BULB);
        click(bar, R.id.rdbtnWW);
        assertEquals("50", text(wwPage, R.id.tvLightValue));
        turn(wwPage, 360); // both channels off, then the CCT page keeps its even mix for the slider
        click(bar, R.id.rdbtnCW);
        turn(cwPage, 360);
        click(bar, R.id.rdbtnCCT);
        drag(cctPage, R.id.seekBar, 40);
        // With both channels zeroed from their own pages, the CCT slider at 40 still gives the end
        // channel 51, half of 102.
        assertEquals(51, cct(BULB).getEndValue());
        powerAndBack(screen, wwPage, BULB);
    }
}
