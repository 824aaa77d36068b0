/*
 * Drives the device list screen end to end under Robolectric, starting the app through
 * StartActivity and waiting on AppHost until DeviceListActivity is on top, then checking rows,
 * selection, scanning, renaming, all on/off, the options menu and the router setup prompt against
 * the controllers that StandIn.up starts once for the class. Most tests go through quickStart,
 * which joins a Wi-Fi network, turns quick start on and stores module records under that SSID, so
 * the list opens without a scan and connects to exactly those hosts. The row helpers find rows by
 * serial, so no test depends on adapter order. Power and state are read back with DeviceProtocol,
 * so the assertions check the controller itself and not only the screen.
 */
package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.SelectableState;
import com.daltezo.PX1802.data.ModeManager;
import com.daltezo.PX1802.data.ModuleItemDao;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DeviceProtocol;
import com.daltezo.PX1802.led.OperationResult;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.Permission;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The device list as the app opens it, against the stand-in plus a second RGB controller at .17. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest extends StandIn {
    static final String NET = "10.213.57.";
    /**
     * SERIALS[i] belongs to host 11 + i, which quickStart relies on through SERIALS[h - 11]; host
     * 17 maps to index 6.
     */
    static final String[] SERIALS = {"ACCF23D5390B", "ACCF23D5390C", "ACCF23D5390D", "ACCF23D5390E",
            "ACCF23D5390F", "ACCF23D53910", "ACCF23D53911"};
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own AppHost.
     */
    final AppHost host = new AppHost();

    @BeforeClass
    public static void standIn() throws Exception {
        String list = "01@.11 11@.12 02@.13 03@.14 13@.15 14@.16,,HF-LPB100-ZD200 01@.17";
        StandIn.up(list.replace("@.", "@" + NET).split(" "));
    }

    /** Quick start on, the given controllers (last octets) stored for the SSID, then the app starts. */
    DeviceListActivity quickStart(String ssid, String gateway, int... hosts) throws Exception {
        // The stored modules are saved under this SSID, so it must match the one joined here. The
        // gateway only matters to the router prompt tests below.
        AppHost.joinWifi(ssid, "02:00:00:00:00:01", gateway);
        AppPreferences.getInstance().setEnableQuickStart(true);
        ArrayList<DeviceInfo> modules = new ArrayList<>();
        for (int h : hosts) {
            DeviceInfo info = new DeviceInfo();
            info.setName(NET + h);
            // Host 1 has no entry in SERIALS, since h - 11 would be -10, so it gets its own
            // serial. No controller is started at .1, which is how the row test gets a row that
            // cannot connect.
            info.setDescription(h == 1 ? "ACCF23000001" : SERIALS[h - 11]);
            modules.add(info);
        }
        // Saved before the app starts, so StartActivity finds the modules for this SSID and goes
        // straight to the list.
        ModeManager.saveModuleItems(RuntimeEnvironment.getApplication(), modules, ssid);
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        // Quick start skips the scan, so one second is enough here. The scan test, which does
        // scan, waits fifteen.
        assertTrue(host.runUntil(DeviceListActivity.class, 1000));
        DeviceListActivity list = (DeviceListActivity) host.top();
        // Gives the list time to open its connections before callers check online state or tap
        // rows.
        host.run(1500, false);
        return list;
    }

    /**
     * Connects all seven controllers on "Home", with the gateway on the controllers' own subnet.
     */
    DeviceListActivity all() throws Exception {
        return quickStart("Home", NET + "254", 11, 12, 13, 14, 15, 16, 17);
    }

    static int position(DeviceListActivity list, String serial) {
        for (int i = 0; i < list.deviceAdapter.getCount(); i++) {
            if (serial.equals(list.deviceAdapter.getDeviceAt(i).getSerial())) {
                return i;
            }
        }
        // Throwing AssertionError makes a missing row fail the test with its serial, instead of
        // returning an index that getView would reject.
        throw new AssertionError("no row " + serial);
    }

    static View row(DeviceListActivity list, String serial) {
        // getView with a null convertView builds a fresh row from the adapter's current state.
        // Callers therefore fetch the row again after each change rather than keeping an old view.
        return list.deviceAdapter.getView(position(list, serial), null, list.deviceList);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row) {
        // Compares the resource id the row's drawable was created from, which the Robolectric
        // shadow records.
        return shadowOf(((ImageView) row.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId();
    }

    static void tap(DeviceListActivity list, String serial) {
        int at = position(list, serial);
        // Passes the position as the item id as well, and builds the row so the click listener
        // receives a real view.
        list.deviceList.performItemClick(row(list, serial), at, at);
    }

    /** The next screen the app starts, left unopened (RGBActivity's music panel needs a Visualizer). */
    static Intent nextStarted() throws Exception {
        // Polls for up to about five seconds (100 rounds of 50 ms). Each round idles the main
        // looper first, because the tap may only start the next activity from work posted after a
        // state query. Returns null if nothing starts.
        for (int t = 0; t < 100; t++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static boolean powerOn(int h) {
        // Host 16 is asked with queryLamp, the same query RgbScreensTest uses for its RGBW
        // controller at that address; the others use queryState. Both are read as a
        // SelectableState whose checked flag is the power.
        OperationResult result = h == 16 ? DeviceProtocol.queryLamp(NET + h) : DeviceProtocol.queryState(NET + h);
        // The reply's message is the assertion text, so a failed query shows why it failed.
        assertEquals(result.getMessage(), 200, result.getCode());
        return ((SelectableState) result.getData()).isChecked();
    }

    @Test
    public void quickStartGoesStraightToTheListAndConnects() throws Exception {
        DeviceListActivity list = quickStart("Home", NET + "254", 11, 13);
        assertEquals(2, list.deviceAdapter.getCount());
        // Every device the manager holds must be online, which here means both stored hosts.
        for (Object device : DeviceManager.getInstance().getDevices()) {
            assertTrue(((DeviceConfig) device).isOnline());
        }
        // no scan: the stored modules are still the only ones
        assertEquals(2, new ModuleItemDao(list).findBySsid("Home").size());
    }

    @Test
    public void listCreatedAgainOrAppStartedAgainClosesTheConnectionsItReplaces() throws Exception {
        DeviceListActivity list = quickStart("Home", NET + "254", 11, 13);
        // Only log lines written after this mark are counted, so connections closed by earlier
        // setup do not add to the total.
        long mark = logMark();
        list.recreate(); // as on turning the phone
        host.run(1500, false);
        String log = logSince(mark);
        // Splitting on the phrase yields one more piece than there are matches, e.g. "a TCP closed
        // b TCP closed c" gives three pieces and so two closes. That is one per connected
        // controller, and no more.
        assertEquals(log, 2, log.split("TCP closed").length - 1);

        mark = logMark();
        // A second start while the list is still alive must also close exactly the two connections
        // it replaces, and then leave both devices online again.
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN)); // as the widget does
        host.run(1500, false);
        log = logSince(mark);
        assertEquals(log, 2, log.split("TCP closed").length - 1);
        for (Object device : DeviceManager.getInstance().getDevices()) {
            assertTrue(((DeviceConfig) device).isOnline());
        }
    }

    @Test
    public void showRowsWithNameSerialKindAndStateAndAFailedOneReconnectsOnTap() throws Exception {
        // The display name is stored under the serial before start, so the row must take its title
        // from preferences.
        AppPreferences.getInstance().putString(SERIALS[0], "Kitchen");
        DeviceListActivity list = quickStart("Home", NET + "254", 11, 12, 13, 1);
        // Extra time so the connection to .1, where nothing listens, has failed and its row shows
        // the error.
        host.run(1000, false);
        View named = row(list, SERIALS[0]);
        assertEquals("Kitchen", text(named, R.id.tvTitle));
        assertEquals(SERIALS[0], text(named, R.id.tvDetail));
        // The row icon follows the controller's kind: the controller at .11 and the one at .13 get
        // different drawables.
        assertEquals(R.drawable.selete_color, icon(named));
        View ordered = row(list, SERIALS[1]);
        // An unnamed row shows the long-press hint as its title, and its detail line ends with the
        // kind, here ":RGB".
        assertEquals(list.getString(R.string.txt_Long_press_modify), text(ordered, R.id.tvTitle));
        assertTrue(text(ordered, R.id.tvDetail), text(ordered, R.id.tvDetail).endsWith(":RGB"));
        assertEquals(R.drawable.selete_black, icon(row(list, SERIALS[2])));
        View failed = row(list, "ACCF23000001");
        assertEquals(list.getString(R.string.txt_Unknown_controller), text(failed, R.id.tvTitle));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ivConnFailed).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tvErrorNote).getVisibility());
        assertEquals(list.getString(R.string.txt_Connection_failed_tap_retry), text(failed, R.id.tvErrorNote));

        // Tapping a failed row retries in place: the title switches to Connecting, and half a
        // second later no other screen has opened.
        tap(list, "ACCF23000001");
        assertEquals(list.getString(R.string.txt_Connecting), text(row(list, "ACCF23000001"), R.id.tvTitle));
        host.run(500, false);
        assertTrue(host.top() instanceof DeviceListActivity);
    }

    @Test
    public void scanButtonRescansAfterTheStartScanAndStoresWhatItFinds() throws Exception {
        // Quick start is not enabled here, so StartActivity scans before opening the list, which
        // is why the wait is fifteen seconds.
        AppHost.joinWifi("Home", "02:00:00:00:00:01", NET + "254");
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(host.runUntil(DeviceListActivity.class, 15000));
        DeviceListActivity list = (DeviceListActivity) host.top();
        // Clears what the opening scan stored, so the counts at the end come from the button's
        // scan alone.
        new ModuleItemDao(list).deleteBySsid("Home");

        list.scanButton.performClick();
        host.run(1000, false);
        // While scanning, the button shows progress as a percentage, and it returns to its label
        // when the scan ends.
        assertTrue(list.scanButton.getText().toString(), list.scanButton.getText().toString().endsWith("%"));
        host.run(6000, false);
        assertEquals(list.getString(R.string.txt_scan), list.scanButton.getText().toString());
        // All seven controllers from the class setup are found, listed and stored again.
        assertEquals(7, list.deviceAdapter.getCount());
        assertEquals(7, new ModuleItemDao(list).findBySsid("Home").size());
    }

    @Test
    public void scanWithItsPortTakenOrNoControllerAnsweringTellsTheUser() throws Exception {
        DeviceListActivity list = quickStart("Home", NET + "254", 11);
        // Holding the port the scan needs makes it fail at once with the port error.
        // Try-with-resources frees the port before the second half.
        try (DatagramSocket taken = new DatagramSocket(48899)) {
            list.scanButton.performClick();
            assertTrue(host.screen(), host.screen().contains(list.getString(R.string.txt_open_port_error)));
        }
        // the phone on a network where nothing answers
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        // Android reports SSIDs in double quotes, so the SSID is set quoted to match what the app
        // reads.
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        list.scanButton.performClick();
        host.run(7000, false);
        // A scan that finds nothing empties the list and puts the not-found text in the empty
        // view.
        assertEquals(0, list.deviceAdapter.getCount());
        assertEquals(list.getString(R.string.java_can_not_findDevice), list.emptyView.getText().toString());
    }

    @Test
    public void selectLimitsCheckboxesToItsKindAndSwapsAllOnOffForEnter() throws Exception {
        DeviceListActivity list = all();
        assertEquals(View.VISIBLE, list.allOnButton.getVisibility());
        // Checking the RGB row at .11 swaps All On for Enter. Only rows of the same kind stay
        // selectable: .17 is the same kind and stays enabled, while .12 is disabled.
        row(list, SERIALS[0]).findViewById(R.id.chkSelect).performClick();
        assertEquals(View.VISIBLE, list.enterButton.getVisibility());
        assertEquals(View.GONE, list.allOnButton.getVisibility());
        assertTrue(row(list, SERIALS[6]).findViewById(R.id.chkSelect).isEnabled());
        assertFalse(row(list, SERIALS[1]).findViewById(R.id.chkSelect).isEnabled());

        // Unchecking the last checked row restores All On and re-enables every row.
        row(list, SERIALS[0]).findViewById(R.id.chkSelect).performClick();
        assertEquals(View.GONE, list.enterButton.getVisibility());
        assertEquals(View.VISIBLE, list.allOnButton.getVisibility());
        assertTrue(row(list, SERIALS[1]).findViewById(R.id.chkSelect).isEnabled());
    }

    @Test
    public void tapOpensEachKindsScreenWithItsStateAndEnterOpensSeveralWithout() throws Exception {
        DeviceListActivity list = all();
        // One expected screen for each of SERIALS[0] to SERIALS[5], that is hosts .11 to .16, in
        // order.
        Class<?>[] screens = {RGBActivity.class, RGBActivity.class, BrightnessActivity.class,
                ColorTempActivity.class, ColorTempActivityBulb.class, RGBWActivity.class};
        for (int i = 0; i < 6; i++) {
            tap(list, SERIALS[i]);
            Intent opened = nextStarted();
            assertEquals(SERIALS[i], screens[i].getName(), opened.getComponent().getClassName());
            // The RGBW screen (index 5) receives its state under a different extra key from the
            // others.
            assertNotNull(SERIALS[i], opened.getSerializableExtra(i == 5 ? "RGBWDeviceStateInfo" : "LEDDeviceStateInfo"));
        }

        row(list, SERIALS[5]).findViewById(R.id.chkSelect).performClick();
        row(list, SERIALS[0]).findViewById(R.id.chkSelect).performClick();
        row(list, SERIALS[6]).findViewById(R.id.chkSelect).performClick();
        // These clicks end in a selection of RGB controllers, so Enter opens the RGB screen,
        // without the single-device state extra.
        list.enterButton.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RGBActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.hasExtra("LEDDeviceStateInfo"));
    }

    @Test
    public void longPressRenamesAndTheNameStaysAfterTheAppStartsAgain() throws Exception {
        DeviceListActivity list = all();
        int at = position(list, SERIALS[3]);
        // Calls the long-click listener directly, with a null view and the row's position as its
        // id.
        list.deviceList.getOnItemLongClickListener().onItemLongClick(list.deviceList, null, at, at);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Desk");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100, false);
        assertEquals("Desk", text(row(list, SERIALS[3]), R.id.tvTitle));

        // Drops the live connections, so the second start reconnects from scratch and the name has
        // to come back from storage.
        DeviceManager.getInstance().disconnectAll();
        host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(host.runUntil(DeviceListActivity.class, 1000));
        assertEquals("Desk", text(row((DeviceListActivity) host.top(), SERIALS[3]), R.id.tvTitle));
    }

    @Test
    public void allOffAndAllOnReachEveryConnectedController() throws Exception {
        DeviceListActivity list = all();
        // Half a second must be enough for all seven controllers to switch; powerOn asks each one
        // directly rather than trusting the screen.
        list.allOffButton.performClick();
        host.run(500, false);
        for (int h = 11; h <= 17; h++) {
            assertFalse(NET + h, powerOn(h));
        }
        list.allOnButton.performClick();
        host.run(500, false);
        for (int h = 11; h <= 17; h++) {
            assertTrue(NET + h, powerOn(h));
        }
    }

    @Test
    public void menuWifiOpensTheSystemSettingsAndExitEndsTheAppAsBackDoes() throws Exception {
        DeviceListActivity list = quickStart("Home", NET + "254", 11);
        // The Wi-Fi menu item must fire the system Wi-Fi settings intent.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.wifi));
        assertEquals(Settings.ACTION_WIFI_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        SecurityManager before = System.getSecurityManager();
        // While this manager is installed, System.exit throws a SecurityException, which the loop
        // counts. checkPermission is left empty so that no other permission check fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        int exits = 0;
        // The first round uses the Exit menu item and the second the Back key, and each must reach
        // System.exit.
        for (int i = 0; i < 2; i++) {
            try {
                if (i == 0) {
                    list.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
                } else {
                    list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }
            } catch (SecurityException e) {
                exits++;
            }
        }
        // Restored before the assertion, so a failure cannot leave exits blocked for later tests.
        System.setSecurityManager(before);
        assertEquals(2, exits);
    }

    @Test
    public void routerPromptOpensForOneDeviceOnItsOwnAccessPointInApMode() throws Exception {
        // The SSID names the controller's own access point and the gateway is that network's, so
        // the app must open SettingInitActivity carrying this device.
        quickStart("LEDnetACCF23D5390B", "10.10.123.1", 11);
        assertTrue(host.runUntil(SettingInitActivity.class, 10000));
        DeviceConfig device = (DeviceConfig) host.top().getIntent().getSerializableExtra("LedDeviceInfo");
        assertEquals(SERIALS[0], device.getSerial());
    }

    @Test
    public void routerPromptIsSkippedOnceSetUpOrOffTheDevicesAccessPoint() throws Exception {
        // Marks the controller as already set up, so the first start on its access point must not
        // prompt.
        AppPreferences.getInstance().clearNeedSettingToRouter(SERIALS[0]);
        quickStart("LEDnetACCF23D5390B", "192.168.10.1", 11);
        DeviceManager.getInstance().disconnectAll();
        // The second start is on an ordinary network, so no prompt is expected there either.
        quickStart("Home", "192.168.10.1", 12);
        // Waits three seconds to show that the prompt never opens, then checks that the single
        // device still connected.
        assertFalse(host.runUntil(SettingInitActivity.class, 3000));
        assertTrue(((DeviceConfig) DeviceManager.getInstance().getSingleDevice()).isOnline());
    }
}
