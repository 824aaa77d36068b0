/*
 * Exercises the home-screen widgets end to end. Adding a widget starts a discovery request, which
 * the test runs through MagicColorService by hand, and button clicks start further service
 * requests that click runs the same way. Results are checked against the module table and the
 * controllers' reported states. StandIn is started once for the class, and scanning is stopped
 * after each test.
 */
package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.Model.RangeConfig;
import com.daltezo.PX1802.Service.MagicColorService;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.data.ModuleItemDao;
import com.daltezo.PX1802.led.DeviceProtocol;

import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.up();
    }

    @After
    public void stopScan() {
        MagicColorService.stopScan();
    }

    /** Adds the widget to the home screen and runs the service request that its update starts. */
    private View addWidget(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        // Creating the widget triggers its update, which starts the discovery service request read
        // back next.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout);
        Intent discover = shadowOf(app).getNextStartedService();
        assertEquals("com.daltezo.PX1802.AppWidgetMain.Discover", discover.getAction());
        // Robolectric only records started services, so the request is run here explicitly.
        runService(discover);
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    private void runService(Intent intent) {
        // Calls create, then startCommand with flags 0 and start id 1, the pair a first start
        // would get.
        Robolectric.buildService(MagicColorService.class, intent).create().startCommand(0, 1);
    }

    private void click(View widget, int button) {
        widget.findViewById(button).performClick();
        // The click fires the widget's pending intent, which leaves a started service request for
        // runService.
        runService(shadowOf(app).getNextStartedService());
    }

    @Test
    public void widgetUpdateDiscoversAndStoresTheModulesForTheSsid() throws Exception {
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        View widget = addWidget(AppWidgetSmall.class, R.layout.widget_layout_small);
        assertNotNull(widget.findViewById(R.id.btnOpen));
        // Four seconds of looper and real time for discovery to find every controller and store it
        // under the SSID.
        new AppHost().run(4000, false);
        assertEquals(StandIn.SERIALS.length, new ModuleItemDao(app).findBySsid("Home").size());
    }

    @Test
    public void iconOpensTheAppAndOnOffSwitchTheStoredControllers() throws Exception {
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        // Stores only the first and third controllers, so the one in between is left untouched as
        // a control.
        ModeManager.saveModuleItems(app, Arrays.asList(module("10.213.57.11", StandIn.SERIALS[0]),
                module("10.213.57.13", StandIn.SERIALS[2])), "Home");
        View widget = addWidget(AppWidgetMain.class, R.layout.widget_layout_main);

        widget.findViewById(R.id.btnIcon).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(widget, R.id.btnClose);
        // The half second lets the command reach the controllers before their state is queried.
        Thread.sleep(500);
        assertFalse(((ModeConfig) DeviceProtocol.queryState("10.213.57.11").getData()).isChecked());
        assertFalse(((RangeConfig) DeviceProtocol.queryDeviceInfo("10.213.57.13").getData()).isChecked());
        // The unstored controller stays on, showing that Close only reaches stored modules.
        assertTrue(((ModeConfig) DeviceProtocol.queryState("10.213.57.12").getData()).isChecked());

        click(widget, R.id.btnOpen);
        Thread.sleep(500);
        assertTrue(((ModeConfig) DeviceProtocol.queryState("10.213.57.11").getData()).isChecked());
    }

    @Test
    public void withWifiOffOnOnlySaysSo() {
        // With Wi-Fi off, the OPEN request only shows the Wi-Fi-off message.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        Intent open = new Intent(app, MagicColorService.class).setAction("com.daltezo.PX1802.AppWidgetMain.OPEN");
        runService(open);
        assertEquals(app.getString(R.string.Power_on_failed_WiFi_on), ShadowToast.getTextOfLatestToast());
    }

    private static DeviceInfo module(String ip, String serial) {
        // The name carries the address and the description carries the serial, the same roles that
        // NetworkUtils checks.
        DeviceInfo info = new DeviceInfo();
        info.setName(ip);
        info.setDescription(serial);
        return info;
    }
}
