/*
 * Drives the Wi-Fi setup path. openPrompt puts the phone on a controller's access point with a
 * fixed scan list, starts the device list with three devices, and calls
 * DeviceListActivity.openDeviceSetting to reach SettingInitActivity; openRouterList then presses
 * its settings button to reach SettingWifiActivity. tapRouter, popup and enter pick a network and
 * type its password. The tests check the module through WifiModuleController, along with the saved
 * AppPreferences, toasts and log. The list field keeps the first DeviceListActivity so the tests
 * can assert that the flow returns to that same instance.
 */
package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.wifi.DeviceSettingInfo;
import com.daltezo.PX1802.wifi.WifiModuleController;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

/** The router prompt and the Wi-Fi setup pages, opened as the device list opens them, against the stand-in's module. */
@RunWith(RobolectricTestRunner.class)
public class SettingWifiActivityTest extends StandIn {
    /**
     * Address of the only device coded HF-LPB100-ZD200 in openPrompt.
     */
    static final String LPB100 = "10.213.57.16";
    /**
     * Exactly 32 characters long; tapping it brings up the SSID_32 note instead of the password
     * popup.
     */
    static final String LONG_SSID = "A-very-long-router-name-of-32-ch";
    final AppHost host = new AppHost();
    /**
     * The device list started by openPrompt; screens returned to are compared with it by identity.
     */
    DeviceListActivity list;

    /**
     * Builds a scan entry with only SSID, capabilities and level set; the router rows take their
     * lock icon and signal bars from these.
     */
    static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    /** The phone on the controller's own access point; the device list for .11, .16 (LPB100) and .99 (nothing answers); a device's router prompt. */
    SettingInitActivity openPrompt(String ip) throws Exception {
        // The phone joins LEDnet followed by SERIALS[5], with a 10.10.123 address.
        AppHost.joinWifi("LEDnet" + StandIn.SERIALS[5], "ac:cf:23:d5:39:10", "10.10.123.254");
        // Five scan results: Home (WPA2), an LEDnet network, Cafe (open and weakest at -90), Old
        // (WEP) and the 32-character name. The LEDnet entry is dropped from the router list, which
        // leaves four rows.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                network("Home", "[WPA2-PSK-CCMP][ESS]", -40), network("LEDnet" + StandIn.SERIALS[1], "[ESS]", -50),
                network("Cafe", "[ESS]", -90), network("Old", "[WEP][ESS]", -60), network(LONG_SSID, "[ESS]", -70)));
        ArrayList<DeviceInfo> found = new ArrayList<>();
        // The indexes 0, 5 and 88 give .11 with SERIALS[0], .16 with SERIALS[5] coded
        // HF-LPB100-ZD200, and .99 with its own serial.
        for (int i : new int[]{0, 5, 88}) {
            DeviceInfo info = new DeviceInfo();
            info.setName(i == 88 ? "10.213.57.99" : "10.213.57.1" + (i + 1));
            info.setDescription(i == 88 ? "ACCF23D53999" : StandIn.SERIALS[i]);
            info.setCode(i == 5 ? "HF-LPB100-ZD200" : "HF-A11");
            found.add(info);
        }
        DeviceManager.init(found);
        list = host.start(DeviceListActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class)
                .setAction("FromStartActivity").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // openDeviceSetting is called directly with the DeviceInfo found by address, instead of
        // tapping a row in the list.
        DeviceListActivity.openDeviceSetting(list, DeviceManager.getInstance().findDevice(ip));
        assertTrue(host.runUntil(SettingInitActivity.class, 2000));
        return (SettingInitActivity) host.top();
    }

    SettingWifiActivity openRouterList(String ip) throws Exception {
        openPrompt(ip).settingButton.performClick();
        assertTrue(host.runUntil(SettingWifiActivity.class, 2000));
        return (SettingWifiActivity) host.top();
    }

    /**
     * Clicks each adapter row whose SSID equals ssid exactly; a name that is not listed clicks
     * nothing.
     */
    void tapRouter(SettingWifiActivity screen, String ssid) {
        for (int row = 0; row < screen.wifiAdapter.getCount(); row++) {
            if (screen.wifiAdapter.getWifiItem(row).getSsid().equals(ssid)) {
                screen.wifiList.performItemClick(null, row, row);
            }
        }
    }

    static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /**
     * Types the password into the open popup and presses confirm; the popup must still be showing.
     */
    static void enter(String password) {
        ((EditText) popup(R.id.txtPassword)).setText(password);
        popup(R.id.btnConfirm).performClick();
    }

    @Test
    public void routerPromptAskNextTime_noRouter_setUpNow() throws Exception {
        // Ask later returns to the list and keeps needSettingToRouter true for SERIALS[0]. No
        // router also returns to the list, but clears that flag.
        openPrompt("10.213.57.11").askLaterButton.performClick();
        host.run(200, false);
        assertTrue(host.top() instanceof DeviceListActivity);
        assertTrue(AppPreferences.getInstance().needSettingToRouter(StandIn.SERIALS[0]));

        DeviceListActivity.openDeviceSetting(list, DeviceManager.getInstance().findDevice("10.213.57.11"));
        assertTrue(host.runUntil(SettingInitActivity.class, 2000));
        ((SettingInitActivity) host.top()).noRouteButton.performClick();
        host.run(200, false);
        assertTrue(host.top() instanceof DeviceListActivity);
        assertFalse(AppPreferences.getInstance().needSettingToRouter(StandIn.SERIALS[0]));

        // Choosing to set up now on LPB100 leads to the router list.
        DeviceListActivity.openDeviceSetting(list, DeviceManager.getInstance().findDevice(LPB100));
        assertTrue(host.runUntil(SettingInitActivity.class, 2000));
        ((SettingInitActivity) host.top()).settingButton.performClick();
        assertTrue(host.runUntil(SettingWifiActivity.class, 2000));
    }

    @Test
    public void routerListShowsScanWithoutControllerApsWithLockAndSignal_longSsidRefused() throws Exception {
        SettingWifiActivity screen = openRouterList(LPB100);
        assertEquals(4, screen.wifiAdapter.getCount());
        String rows = host.screen();
        assertTrue(rows, rows.contains("Home") && rows.contains("Cafe") && rows.contains(LONG_SSID));
        assertFalse(rows, rows.contains("LEDnet"));
        View home = screen.wifiAdapter.getView(0, null, screen.wifiList);
        // The signal percent is set to 0 only while the Cafe row is built and set back to 1
        // afterwards, so Home draws wifi_3 and Cafe draws wifi_1.
        ShadowWifiManager.setSignalLevelInPercent(0f); // Robolectric's calculateSignalLevel ignores the RSSI
        View cafe = screen.wifiAdapter.getView(1, null, screen.wifiList);
        ShadowWifiManager.setSignalLevelInPercent(1f);
        // Home's WPA2 capabilities show the lock. Cafe's plain [ESS] leaves the lock INVISIBLE, so
        // the view still keeps its space in the row.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_wifiLock).getVisibility());
        assertEquals(View.INVISIBLE, cafe.findViewById(R.id.iv_wifiLock).getVisibility());
        assertEquals(R.drawable.wifi_3, shadowOf(((ImageView) home.findViewById(R.id.iv_wifi)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.wifi_1, shadowOf(((ImageView) cafe.findViewById(R.id.iv_wifi)).getDrawable()).getCreatedFromResId());

        tapRouter(screen, LONG_SSID);
        assertTrue(host.screen(), host.screen().contains(screen.getString(R.string.SETTINGS_SSID_32_Note)));
    }

    @Test
    public void passwordSentToModuleWithChannelStep_countdownThenJoinRouterPage() throws Exception {
        long logStart = logMark();
        SettingWifiActivity screen = openRouterList(LPB100);
        tapRouter(screen, "Home");
        // "home" has 4 characters and draws the 8-or-more toast; homepass1 has 9 and is sent.
        enter("home");
        assertEquals(screen.getString(R.string.txt_password_8_more), ShadowToast.getTextOfLatestToast());
        enter("homepass1");
        host.run(1500, false);
        // The module then holds station mode on Home with WPA2PSK, AES and the typed key.
        DeviceSettingInfo module = (DeviceSettingInfo) WifiModuleController.queryWifiConfig(LPB100).getData();
        assertTrue(module.staMode);
        assertEquals("Home", module.ssid);
        assertEquals("WPA2PSK,AES,homepass1", module.authMode + "," + module.encryption + "," + module.key);
        String log = logSince(logStart);
        // Both indexOf checks require AT+MDCH=on to be in the log and to come before
        // AT+WSSSID=Home, so the channel step is sent first.
        assertTrue(log, log.indexOf("AT+MDCH=on") > 0 && log.indexOf("AT+MDCH=on") < log.indexOf("AT+WSSSID=Home"));
        assertTrue(log, log.contains("\"AT+Z\""));
        // The router prompt is cleared for SERIALS[5]. The password is saved under the SSID
        // followed by RememberWifiPassword, and RememberWifiInfo is not empty.
        assertFalse(AppPreferences.getInstance().needSettingToRouter(StandIn.SERIALS[5]));
        assertEquals("homepass1", AppPreferences.getInstance().getString("HomeRememberWifiPassword"));
        assertFalse(AppPreferences.getInstance().getString("RememberWifiInfo").isEmpty());
        assertTrue(host.screen(), host.screen().contains(screen.getString(R.string.java_reseting_wait)));

        assertTrue(host.runUntil(SettingWifiRouterActivity.class, 20000)); // the phone is still on the controller's AP
        assertTrue(host.screen(), host.screen().contains("join Home"));
    }

    @Test
    public void afterCountdownFinishedPageOrJoinRouterPage_bothLeadBackToDeviceList() throws Exception {
        SettingWifiActivity screen = openRouterList(LPB100);
        // checkConnectedNetwork is called directly while the phone is still on the controller's
        // access point, and it opens SettingWifiRouterActivity.
        screen.checkConnectedNetwork("Home");
        assertTrue(host.runUntil(SettingWifiRouterActivity.class, 1000));
        Activity router = host.top();
        router.findViewById(R.id.btnSettingWifi).performClick();
        // The button starts the system Wi-Fi settings, and its result is fed back twice: first
        // while still on the access point, which gives the toast asking for Home, then after
        // joining Home, which gives the Setup Completed dialog.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.WIFI_SETTINGS", settings.getAction());
        shadowOf(router).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(router.getString(R.string.java_Please_select_Wifi) + " 'Home'", ShadowToast.getTextOfLatestToast());
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        shadowOf(router).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(host.screen(), host.screen().contains(router.getString(R.string.java_Setup_Completed)));
        // The log is marked before the dialog's negative button is pressed, so only the rescan
        // that follows is checked.
        long back = logMark();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(host.runUntil(DeviceListActivity.class, 1000));
        assertSame(list, host.top());
        host.run(9000, false);
        String rescan = logSince(back);
        assertTrue(rescan, rescan.contains("UDP* from")); // the list rescans

        // Lower-case home, given while the phone is on Home, leads to SettingWifiOKActivity
        // instead, and its OK returns to the same list.
        screen.checkConnectedNetwork("home");
        assertTrue(host.runUntil(SettingWifiOKActivity.class, 1000));
        host.top().findViewById(R.id.btnOK).performClick();
        assertTrue(host.runUntil(DeviceListActivity.class, 1000));
        assertSame(list, host.top());
        host.run(9000, false);
    }

    @Test
    public void passwordLengthFollowsSecurity_openNeedsNone_failedSendKeepsAsking() throws Exception {
        // .99 never answers. Old is WEP, so six characters draw the 5-to-13 toast.
        SettingWifiActivity screen = openRouterList("10.213.57.99");
        tapRouter(screen, "Old");
        enter("abcdef");
        assertEquals(screen.getString(R.string.txt_password_5_13__more), ShadowToast.getTextOfLatestToast());
        popup(R.id.btnCancel).performClick();
        // Cafe is open, so an empty password is sent. The loop waits up to 8 s for a second toast,
        // which is the send-failure message.
        tapRouter(screen, "Cafe");
        enter("");
        for (int i = 0; i < 80 && ShadowToast.shownToastCount() < 2; i++) {
            host.run(100, false);
        }
        assertEquals(screen.getString(R.string.java_SettingFailed_try_again), ShadowToast.getTextOfLatestToast());
        // The failed send leaves the router prompt pending for the .99 serial.
        assertTrue(AppPreferences.getInstance().needSettingToRouter("ACCF23D53999"));
    }
}
