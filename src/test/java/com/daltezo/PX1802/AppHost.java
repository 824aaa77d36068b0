/*
 * Drives the app inside Robolectric, both as a runnable test and as a helper for other tests.
 * joinWifi fakes the phone's Wi-Fi, start opens activities, and run steps the main looper in
 * wall-clock time, opening the activities the app asks for and dropping finished ones. screens
 * holds the stack bottom to top, so top is its last entry. screen and print render what that top
 * activity and the latest dialog show. The helpers rely on the Robolectric application, so they
 * only work under that runner.
 */
package com.daltezo.PX1802;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.audiofx.Visualizer;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The host's part when the app runs under Robolectric: a phone on the stand-in's Wi-Fi (stubs/netns.sh),
 * the main looper, the activities the app starts, and what each screen shows, printed as a person sees it.
 * Started by the README's start command; tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    public static final String PHONE_IP = "10.213.57.1";
    /**
     * Activity stack, bottom first; run adds to and prunes it, and tests may also add an activity
     * they built themselves.
     */
    public final List<Activity> screens = new ArrayList<>();
    /**
     * Keeps each activity's controller so that a new intent can be delivered to a screen that is
     * already open.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * The last text printed, so print writes only when the screen changes.
     */
    private String shown = "";

    /** A phone's Visualizer limits (Robolectric gives null and 0); robolectric.properties installs it. */
    @Implements(Visualizer.class)
    public static class PhoneVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Minimum and maximum capture sizes, in that order, as Visualizer reports them.
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    /** The phone's Wi-Fi: on, with its address on the stand-in's subnet, an SSID, a BSSID and a gateway. */
    public static void joinWifi(String ssid, String bssid, String gateway) throws Exception {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        // Android reports an SSID wrapped in double quotes, so the quotes are added here.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        byte[] g = InetAddress.getByName(gateway).getAddress();
        // Packs the gateway with its first byte in the lowest bits, the little-endian order that
        // DhcpInfo ints use and NetworkUtils reads.
        dhcp.gateway = (g[0] & 0xFF) | (g[1] & 0xFF) << 8 | (g[2] & 0xFF) << 16 | (g[3] & 0xFF) << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    public <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume before it is recorded as the
        // new top.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        controllers.put(controller.get(), controller);
        screens.add(controller.get());
        return controller.get();
    }

    /** The singleTop screen that gets the intent as a new one: on top, or lower with CLEAR_TOP (those above close). */
    private Activity singleTop(Intent intent) throws Exception {
        // Scans bottom up, so with CLEAR_TOP the lowest matching instance is reused.
        for (Activity screen : screens) {
            if (screen.getComponentName().equals(intent.getComponent())
                    && screen.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                    && (screen == top() || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                // Screens above are only marked finishing here; run removes them from screens
                // afterwards.
                screens.subList(screens.indexOf(screen) + 1, screens.size()).forEach(Activity::finish);
                return screen;
            }
        }
        return null;
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** Runs the main looper for the given time, opening each activity the app starts (as a new intent to a singleTop one) and closing finished ones. */
    @SuppressWarnings("unchecked")
    public void run(long millis, boolean print) throws Exception {
        // The deadline is real time, while each round advances the looper's clock by 50 ms, so
        // looper time and wall time move together only roughly.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // At most one started activity is taken per 50 ms round; any more wait for later
            // rounds.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity existing = singleTop(next);
                if (existing != null) {
                    controllers.get(existing).newIntent(next);
                } else {
                    start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
                }
            }
            screens.removeIf(Activity::isFinishing);
            if (print) {
                print();
            }
            // The real pause lets threads outside the looper, such as network I/O, make progress
            // between rounds.
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the top screen is of the given class, for at most the given time. */
    public boolean runUntil(Class<? extends Activity> activity, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !(activity.isInstance(top()))) {
            // Short runs of 100 ms, so the class check happens about every two rounds.
            run(100, false);
        }
        return activity.isInstance(top());
    }

    /** What the top screen and its open dialog show, one line a view. */
    public String screen() {
        StringBuilder text = new StringBuilder();
        Activity activity = top();
        if (activity != null) {
            text.append("== ").append(activity.getClass().getSimpleName()).append('\n');
            describe(activity.getWindow().getDecorView(), text, "  ");
        }
        // Only the most recent dialog is checked; an older one that is still showing is not
        // described.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("-- dialog\n");
            describe(dialog.getWindow().getDecorView(), text, "  ");
        }
        return text.toString();
    }

    private static void describe(View view, StringBuilder text, String indent) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Tested before ViewGroup because an AdapterView is a ViewGroup. Each row is built fresh
        // from the adapter and flattened to one line, e.g. two texts and a button give "Calm | 10
        // | [Send]".
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                StringBuilder row = new StringBuilder();
                describe(list.getAdapter().getView(i, null, list), row, "");
                text.append(indent).append("- ").append(row.toString().trim().replace("\n", " | ")).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), text, indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String label = ((TextView) view).getText().toString();
            // CheckBox comes before Button because a CheckBox is also a Button; a checked box
            // shows as "[x] label".
            if (view instanceof CheckBox) {
                label = (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + label;
            } else if (view instanceof Button) {
                label = "[" + label + "]";
            }
            text.append(indent).append(label).append('\n');
        }
    }

    private void print() {
        String now = screen();
        if (!now.equals(shown)) {
            System.out.print(now);
            System.out.flush();
            shown = now;
        }
    }

    /** The app from its start screen, on the stand-in's network, for the time -Dhost.seconds gives (default 20). */
    @Test
    public void runApp() throws Exception {
        // Wi-Fi is set up before the first activity starts; with no -Dhost.seconds the app runs
        // for 20 × 1000 = 20000 ms.
        joinWifi("Home", "02:00:00:00:00:01", "10.213.57.254");
        start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        run(Long.getLong("host.seconds", 20) * 1000, true);
    }
}
