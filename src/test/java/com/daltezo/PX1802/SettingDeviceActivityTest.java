/*
 * Drives the settings screens through AppHost. openSettings loads DeviceManager with seven found
 * controllers, starts DeviceListActivity as StartActivity would, and presses its settings button.
 * openDevice then clicks the matching row and waits until the device screen has loaded or has
 * shown a dialog. Each test presses buttons, answers confirms through answer, and checks both the
 * visible text and the module state that module reads back through
 * WifiModuleController.queryWifiConfig. The host field carries the activity stack and the
 * simulated time through the whole test, so the helpers must run in this order on it.
 */
package com.daltezo.PX1802;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.RequestClient;
import com.daltezo.PX1802.wifi.DeviceSettingInfo;
import com.daltezo.PX1802.wifi.ProgressCallback;
import com.daltezo.PX1802.wifi.ProgressTimer;
import com.daltezo.PX1802.wifi.WifiModuleController;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings list and one device's settings, opened from the device list's settings button, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingDeviceActivityTest extends StandIn {
    /**
     * One AppHost per test instance; its screens list and top() are the activity stack that
     * runUntil waits on.
     */
    final AppHost host = new AppHost();

    /** The device list as StartActivity opens it for the stand-in's controllers (plus .99, where nothing answers); its settings button. */
    SettingActivity openSettings() throws Exception {
        // The phone joins Home with a 10.213.57 address before the list starts, the same network
        // prefix as the controllers built below.
        AppHost.joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        ArrayList<DeviceInfo> found = new ArrayList<>();
        // For i from 1 to 7, rows 1 to 6 get .11 to .16 with SERIALS[0] to SERIALS[5]. i == 7
        // gives .99 with its own serial, and i == 6 (.16) is the only row coded HF-LPB100-ZD200.
        for (int i = 1; i <= 7; i++) {
            DeviceInfo info = new DeviceInfo();
            info.setName(i == 7 ? "10.213.57.99" : "10.213.57.1" + i);
            info.setDescription(i == 7 ? "ACCF23D53999" : StandIn.SERIALS[i - 1]);
            info.setCode(i == 6 ? "HF-LPB100-ZD200" : "HF-A11");
            found.add(info);
        }
        // The devices are registered before the list screen starts, so it opens with them already
        // known.
        DeviceManager.init(found);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class)
                .setAction("FromStartActivity").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The list starts with the FromStartActivity action and FLAG_ACTIVITY_CLEAR_TOP, then its
        // btn_set is clicked. runUntil gives SettingActivity up to 3000 ms to reach the top.
        host.start(DeviceListActivity.class, intent).findViewById(R.id.btn_set).performClick();
        assertTrue(host.runUntil(SettingActivity.class, 3000));
        return (SettingActivity) host.top();
    }

    /**
     * Opens the settings list and gives it 1000 ms to fill, then clicks every row whose
     * DeviceConfig name equals ip. With no match nothing is clicked and the runUntil assertion
     * fails.
     */
    SettingDeviceActivity openDevice(String ip) throws Exception {
        SettingActivity settings = openSettings();
        host.run(1000, false);
        for (int row = 0; row < settings.devices.size(); row++) {
            if (((DeviceConfig) settings.devices.get(row)).getName().equals(ip)) {
                settings.deviceList.performItemClick(null, row, row);
            }
        }
        assertTrue(host.runUntil(SettingDeviceActivity.class, 3000));
        SettingDeviceActivity screen = (SettingDeviceActivity) host.top();
        // Polls in 100 ms steps, at most 100 times (10 s), until aboutText is filled or a
        // non-progress dialog shows. A device that never answers, such as .99, ends the loop
        // through its retry dialog instead of the text.
        for (int i = 0; i < 100 && screen.aboutText.length() == 0 && !dialogShowing(); i++) {
            host.run(100, false);
        }
        return screen;
    }

    /**
     * A ProgressDialog is excluded because a loading spinner is also a dialog; only a confirm or a
     * message counts as the screen having reached a result.
     */
    static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    /** Presses Yes (or No) on the open confirm, then lets the task it starts finish. */
    void answer(boolean yes) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // The 1500 ms lets the work started by the button run, so a test can read a follow-up
        // dialog right after this returns.
        host.run(1500, false);
    }

    /**
     * Reads the module's Wi-Fi settings straight from WifiModuleController, independent of what
     * the screen shows.
     */
    static DeviceSettingInfo module(String ip) {
        return (DeviceSettingInfo) WifiModuleController.queryWifiConfig(ip).getData();
    }

    /**
     * Finds a view inside the most recently shown PopupWindow, and fails the test if that popup is
     * no longer showing.
     */
    static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void settingsListShowsDevicesVersionAndSavesQuickStart() throws Exception {
        // Quick start begins off, so the first click turns it on and raises the confirm.
        AppPreferences.getInstance().setEnableQuickStart(false);
        SettingActivity settings = openSettings();
        host.run(1000, false);
        String screen = host.screen();
        for (String serial : StandIn.SERIALS) {
            assertTrue(screen, screen.contains(serial));
        }
        assertTrue(screen, screen.contains("Version 1.0"));
        assertTrue(screen, screen.contains("Unnamed"));
        // The .99 row gets no answer and shows the Unknown controller label, while the other six
        // show their serials.
        assertTrue(screen, screen.contains("Unknown controller")); // 10.213.57.99

        // Turning quick start on asks first: No leaves both the box and the preference off, and
        // Yes stores true. Turning it off again takes effect at once, because no answer call
        // follows that click.
        settings.quickStartCheckBox.performClick();
        answer(false);
        assertFalse(settings.quickStartCheckBox.isChecked());
        assertFalse(AppPreferences.getInstance().isEnableQuickStart());
        settings.quickStartCheckBox.performClick();
        answer(true);
        assertTrue(AppPreferences.getInstance().isEnableQuickStart());
        settings.quickStartCheckBox.performClick();
        assertFalse(AppPreferences.getInstance().isEnableQuickStart());
    }

    @Test
    public void deviceSettingsLoadShowsStationAndAccessPoint_andStationPasswordShowsAndHides() throws Exception {
        // The module joins Attic before the screen opens, and the 200 code confirms it, so the
        // screen loads with station mode on.
        assertEquals(200, WifiModuleController.connectToWifi("10.213.57.11", "Attic", "WPA2PSK", "AES", "attic123").getCode());
        SettingDeviceActivity screen = openDevice("10.213.57.11");
        assertEquals("10.213.57.11/" + StandIn.SERIALS[0], screen.aboutText.getText().toString());
        assertEquals("Attic (Connected)", screen.staInfoText.getText().toString());
        assertTrue(screen.staCheckBox.isChecked());
        // The station password starts masked, and each click toggles between the eight-star mask
        // and the real key.
        assertTrue(screen.staPasswordText.getText().toString().startsWith("********"));
        // The access point SSID is LEDnet followed by the serial, and No means the access point
        // has no password.
        assertEquals("LEDnet" + StandIn.SERIALS[0], screen.apSsidText.getText().toString());
        assertEquals("No", screen.apPasswordText.getText().toString());

        screen.staPasswordText.performClick();
        assertEquals("attic123", screen.staPasswordText.getText().toString());
        screen.staPasswordText.performClick();
        assertTrue(screen.staPasswordText.getText().toString().startsWith("********"));
    }

    @Test
    public void renameDeviceIsStoredBySerialAndShownInTheList() throws Exception {
        SettingDeviceActivity screen = openDevice("10.213.57.15");
        // The rename dialog's view is the EditText. After Yes and 200 ms the name shows on screen
        // and is saved in AppPreferences under the serial SERIALS[4], not under the address.
        screen.deviceNameButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Porch lamp");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200, false);
        assertEquals("Porch lamp", screen.deviceNameText.getText().toString());
        assertEquals("Porch lamp", AppPreferences.getInstance().getString(StandIn.SERIALS[4]));

        // Back returns to the settings list, whose text then includes the new name.
        screen.backButton.performClick();
        host.run(300, false);
        assertTrue(host.screen(), host.screen().contains("Porch lamp"));
    }

    @Test
    public void stationModeOffSwitchesToApAndOffersRestart_onOpensRouterList() throws Exception {
        WifiModuleController.connectToWifi("10.213.57.13", "Attic", "WPA2PSK", "AES", "attic123");
        SettingDeviceActivity screen = openDevice("10.213.57.13");
        // Unchecking station mode asks first. Yes turns staMode off on the module, shows No and
        // offers a restart, which this test declines.
        screen.staCheckBox.performClick();
        answer(true);
        assertFalse(module("10.213.57.13").staMode);
        assertEquals("No", screen.staInfoText.getText().toString());
        assertTrue(host.screen(), host.screen().contains(screen.getString(R.string.java_ModifySuccessfuly_Restarted)));
        answer(false);

        // An empty scan list is set so that checking station mode again opens SettingWifiActivity
        // with no routers listed.
        shadowOf(screen.getSystemService(android.net.wifi.WifiManager.class)).setScanResults(new ArrayList<>());
        screen.staCheckBox.performClick();
        assertTrue(host.runUntil(SettingWifiActivity.class, 2000));
    }

    @Test
    public void accessPointPopupSendsSsidAndPassword_thenOpen() throws Exception {
        SettingDeviceActivity screen = openDevice("10.213.57.14");
        screen.apChangeButton.performClick();
        // The SSID field is filled with SERIALS[3] alone; the LEDnet prefix is added on save, so
        // Porch becomes LEDnetPorch.
        assertEquals(StandIn.SERIALS[3], ((EditText) popup(R.id.txtSSID)).getText().toString());
        ((EditText) popup(R.id.txtSSID)).setText("Porch");
        popup(R.id.chkRequestPWD).performClick();
        ((EditText) popup(R.id.txtPassword)).setText("porch12");
        // The 7-character porch12 is refused with the 8-or-more toast and the popup stays open;
        // porch123 passes and is sent.
        popup(R.id.btnConfirm).performClick();
        assertEquals(screen.getString(R.string.txt_password_8_more), ShadowToast.getTextOfLatestToast());
        ((EditText) popup(R.id.txtPassword)).setText("porch123");
        popup(R.id.btnConfirm).performClick();
        host.run(1500, false);
        assertEquals("LEDnetPorch", screen.apSsidText.getText().toString());
        assertEquals("Yes, Password:porch123", screen.apPasswordText.getText().toString());
        assertEquals("LEDnetPorch", module("10.213.57.14").apSsid);
        assertEquals("porch123", module("10.213.57.14").apKey);
        assertTrue(host.screen(), host.screen().contains(screen.getString(R.string.java_ModifySuccessfuly_Restarted)));
        answer(false);

        // On the reopened popup, clicking chkRequestPWD toggles the password request, and
        // confirming leaves the access point with no password and the module's auth mode at OPEN.
        screen.apChangeButton.performClick();
        popup(R.id.chkRequestPWD).performClick();
        popup(R.id.btnConfirm).performClick();
        host.run(1500, false);
        assertEquals("No", screen.apPasswordText.getText().toString());
        assertEquals("OPEN", module("10.213.57.14").apAuthMode);
        answer(false);
    }

    @Test
    public void colourOrderPickerSendsOrderToKind11Only() throws Exception {
        // .12 shows the colour order row, starting at RGB.
        SettingDeviceActivity screen = openDevice("10.213.57.12");
        assertEquals(View.VISIBLE, screen.wireSortLayout.getVisibility());
        assertEquals("RGB", screen.wireSortText.getText().toString());
        screen.wireSortButton.performClick();
        ((ListView) popup(R.id.lstView)).performItemClick(null, 2, 2);
        host.run(1000, false);
        assertEquals("GRB", screen.wireSortText.getText().toString());
        // A fresh RequestClient checks what the controller stored rather than what the screen
        // shows; connect must succeed before requestWithTimeout.
        RequestClient client = new RequestClient("10.213.57.12");
        assertTrue(client.connect());
        assertEquals(3, client.requestWithTimeout(CommandBuilder.buildQueryCommand(), 3000)[10]);
        client.close();

        screen.backButton.performClick();
        host.run(300, false);
        // The picker row is GONE for .11, so only .12 among these offers it.
        SettingDeviceActivity rgb = openDevice("10.213.57.11");
        assertEquals(View.GONE, rgb.wireSortLayout.getVisibility());
    }

    @Test
    public void restartSendsAtZ_countsDownAndReturnsToDeviceList() throws Exception {
        // Marking the log before the screen opens lets logSince return only what this test
        // produced.
        long logStart = logMark();
        SettingDeviceActivity screen = openDevice("10.213.57.15");
        screen.restartButton.performClick();
        answer(true);
        String log = logSince(logStart);
        assertTrue(log, log.contains("\"AT+Z\""));
        assertTrue(host.screen(), host.screen().contains(screen.getString(R.string.java_reseting_wait)));
        // The first screen on the stack is kept so the test can prove the countdown returns to
        // that same list instance. runUntil allows the countdown up to 20000 ms.
        DeviceListActivity list = (DeviceListActivity) host.screens.get(0);
        assertTrue(host.runUntil(DeviceListActivity.class, 20000));
        assertSame(list, host.top());
        long back = logMark();
        // The 9000 ms lets the returned list run a rescan, which appears as a UDP* from line in
        // the log.
        host.run(9000, false);
        log = logSince(back);
        assertTrue(log, log.contains("UDP* from")); // the list rescans
    }

    @Test
    public void countdownStartedAgainTicksOnOneTimer() throws Exception {
        ArrayList<Double> ticks = new ArrayList<>();
        ProgressTimer countdown = new ProgressTimer();
        countdown.setCallback(new ProgressCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onProgress(double progress) {
                ticks.add(progress);
            }
        });
        long start = System.currentTimeMillis();
        countdown.start();
        countdown.start();
        Thread.sleep(1000);
        // After about 1000 ms the bound is 1000 / 200 + 2 = 7 ticks; a second live timer would
        // roughly double the count.
        shadowOf(Looper.getMainLooper()).idle();
        // one timer ticks at once and then at most every 200 ms; the first may tick once before it is cancelled
        assertTrue(ticks.toString(), ticks.size() <= (System.currentTimeMillis() - start) / 200 + 2);
    }

    @Test
    public void factoryResetRestoresModuleDefaults_countsDownAndReturnsToDeviceList() throws Exception {
        // The module first joins Attic, so the reset has station settings to undo.
        WifiModuleController.connectToWifi("10.213.57.16", "Attic", "WPA2PSK", "AES", "attic123");
        SettingDeviceActivity screen = openDevice("10.213.57.16");
        screen.loadDefaultButton.performClick();
        // After Yes, the module's ssid reads HF-LPB100 and station mode is off.
        answer(true);
        assertEquals("HF-LPB100", module("10.213.57.16").ssid);
        assertFalse(module("10.213.57.16").staMode);
        assertTrue(host.runUntil(DeviceListActivity.class, 20000));
        host.run(9000, false); // the list's rescan ends and frees UDP 48899
    }

    @Test
    public void unansweredModuleAsksToRetry_declinedConfirmsKeepTheScreenAsItWas() throws Exception {
        // .99 never answers, so the screen asks whether to try again, and No finishes it.
        SettingDeviceActivity lost = openDevice("10.213.57.99");
        assertTrue(host.screen(), host.screen().contains(lost.getString(R.string.java_Do_you_want_try_again)));
        answer(false);
        assertTrue(lost.isFinishing());

        WifiModuleController.connectToWifi("10.213.57.13", "Attic", "WPA2PSK", "AES", "attic123");
        SettingDeviceActivity screen = openDevice("10.213.57.13");
        // Declining the station-mode confirm leaves both the checkbox and the module's staMode on.
        screen.staCheckBox.performClick();
        answer(false);
        assertTrue(screen.staCheckBox.isChecked());
        assertTrue(module("10.213.57.13").staMode);
    }
}
