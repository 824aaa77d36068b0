/*
 * Drives the music page of the RGB and RGBW screens in Robolectric and checks both the player and
 * the colour frames sent to a controller. Every test starts with openMusic, which registers the
 * fake media store, connects one controller through DeviceManager, opens the screen with the
 * queried state and switches to the "warm white" tab. The other helpers then act on whatever
 * activity host shows: choose ticks rows in the music list, capture feeds a waveform to the
 * panel's visualizer, and lastColour reads the controller log so the result can be compared with
 * frame, which is built from the panel's currentColor.
 */
package com.daltezo.PX1802.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.daltezo.PX1802.AppHost;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.DeviceInfo;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.MusicListDialog;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.RGBActivity;
import com.daltezo.PX1802.RGBWActivity;
import com.daltezo.PX1802.StandIn;
import com.daltezo.PX1802.led.DeviceManager;
import com.daltezo.PX1802.led.DeviceProtocol;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

/** The music page as the RGB and RGBW screens show it (their "warm white" tab), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MusicPanelTest extends StandIn {
    /**
     * Used both as the device name in openMusic and as the text lastColour searches the log for.
     */
    static final String RGB = "10.213.57.11";
    static final String RGBW = "10.213.57.16";
    /**
     * Each test gets its own host, and every helper goes through it, so openMusic must run before
     * any other helper.
     */
    final AppHost host = new AppHost();

    /** The phone's media store with three tracks; the player knows each file. */
    public static class Tracks extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives a memory-backed database, so each provider instance starts with
            // exactly the three rows below.
            db = SQLiteDatabase.create(null);
            // The columns have no types, which SQLite allows, and take the names of the media
            // store's audio columns.
            db.execSQL("create table audio(title, artist, album, _size, duration, _data, _display_name)");
            // Rows go in as Zebra, Apple, Mango, so the alphabetical list that
            // chooseTracksPlaysTheFirstCheckedAndShowsItsName expects must come from sorting, not
            // insertion order.
            track("Zebra", "<unknown>", 245000, "zebra");
            track("Apple", "Ann", 61000, "apple");
            track("Mango", "Max", 3725000, "mango");
            return true;
        }

        void track(String title, String artist, int duration, String file) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("artist", artist);
            v.put("album", title + " album");
            v.put("_size", 1000);
            v.put("duration", duration);
            v.put("_data", "/sdcard/Music/" + file + ".mp3");
            v.put("_display_name", title + " song");
            db.insert("audio", null, v);
            // Registers the same path with ShadowMediaPlayer, with the track's duration and no
            // preparation delay, so a player given that path can open it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/" + file + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(duration, 0));
        }

        /**
         * Static because Robolectric creates the provider instance itself; it keeps the last
         * cursor handed out so a test can check that it was closed.
         */
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The uri is ignored and the caller's sort order is passed straight through.
            return last = db.query("audio", columns, where, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** The controller connected and selected as the device list leaves it, its screen opened with the state the
     *  list's load task hands on, then the "warm white" tab. pixels < 0 keeps what the controller reported. */
    Activity openMusic(Class<? extends Activity> screen, String ip, int pixels) throws Exception {
        // "media" is the media store's authority, so audio queries against it reach Tracks.
        Robolectric.setupContentProvider(Tracks.class, "media");
        DeviceInfo info = new DeviceInfo();
        // The name is the IP so that findDevice(ip) and connect(ip) refer to this entry.
        info.setName(ip);
        info.setDescription("ACCF23000000");
        DeviceManager.init(Collections.singleton(info)).connect(ip);
        DeviceConfig device = DeviceManager.getInstance().findDevice(ip);
        // Gives the connection at most 40 rounds of host.run; if the device is still offline after
        // that, the method carries on anyway.
        for (int i = 0; i < 40 && !device.isOnline(); i++) {
            host.run(100, false);
        }
        device.enabled = true;
        // A test passes 0 here to get the frame used for controllers without a pixel count; -1
        // leaves the reported count.
        if (pixels >= 0) {
            device.setPixelCount(pixels);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Each screen receives the controller's state under its own extra key, RGB from queryState
        // and RGBW from queryLamp.
        if (screen == RGBActivity.class) {
            intent.putExtra("LEDDeviceStateInfo", (Serializable) DeviceProtocol.queryState(ip).getData());
        } else {
            intent.putExtra("RGBWDeviceStateInfo", (Serializable) DeviceProtocol.queryLamp(ip).getData());
        }
        Activity shown = host.start(screen, intent);
        // Lets the screen finish its start-up work before the tab is tapped.
        host.run(700, false);
        click(R.id.rdbtnWarmWhite);
        return shown;
    }

    void click(int id) throws Exception {
        // Always acts on the activity host shows now, then gives queued work 200 of host time.
        host.top().findViewById(id).performClick();
        host.run(200, false);
    }

    /** Select music, tick the rows given, OK. */
    void choose(int... rows) throws Exception {
        click(R.id.btnSelectMusic);
        host.run(300, false);
        // With no rows given, only OK is pressed, which is how nothingChosenPlaysNothing ends up
        // with an empty selection.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lstView);
        for (int row : rows) {
            // Asks the adapter for the row's view directly instead of searching the list's
            // children, so it doesn't depend on which rows are laid out. Rows are numbered as
            // displayed: 0 Apple, 1 Mango, 2 Zebra.
            list.getAdapter().getView(row, null, list).findViewById(R.id.checkBox1).performClick();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(200, false);
    }

    MusicPanel panel() throws Exception {
        // getDeclaredFields covers only the activity's own class; the first MusicPanel field found
        // is returned, and null if there is none.
        for (Field f : host.top().getClass().getDeclaredFields()) {
            if (f.getType() == MusicPanel.class) {
                f.setAccessible(true);
                return (MusicPanel) f.get(host.top());
            }
        }
        return null;
    }

    boolean playing(String file) throws Exception {
        ShadowMediaPlayer player = shadowOf(panel()._player);
        // Playing counts only when the buttons agree too: Stop visible and Play gone.
        boolean shown = host.top().findViewById(R.id.btnStop).getVisibility() == View.VISIBLE
                && host.top().findViewById(R.id.btnPlay).getVisibility() == View.GONE;
        return panel()._player.isPlaying() && shown
                && player.getDataSource().equals(DataSource.toDataSource("/sdcard/Music/" + file + ".mp3"));
    }

    /** The visualizer delivers one waveform capture: a square wave swinging by a either side of silence (128), so
     *  its loudness (root mean square) is a and its level a * 255 / 128. */
    void capture(int a) throws Exception {
        ShadowVisualizer visualizer = Shadow.extract(panel().visualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] wave) {
                for (int i = 0; i < wave.length; i++) {
                    // Bytes are unsigned samples centred on 128, and the cast keeps the low eight
                    // bits. For a = 100 the samples are 228 and 28, and the level comes to 100 *
                    // 255 / 128 = 199 after integer division.
                    wave[i] = (byte) (128 + (i % 2 == 0 ? a : -a));
                }
                return Visualizer.SUCCESS;
            }
        });
        // Hands the waveform to the panel's capture listener; the run that follows lets any frame
        // it sends reach the controller.
        visualizer.triggerDataCapture();
        host.run(300, false);
    }

    /** The panel's current palette colour scaled by light. */
    int scaled(float light) throws Exception {
        int c = panel().currentColor;
        // Each channel is truncated separately; for example, red 255 at light 199/255 becomes 199.
        return Color.rgb((int) (Color.red(c) * light), (int) (Color.green(c) * light), (int) (Color.blue(c) * light));
    }

    /** The frame that colour makes: head, R G B, tail. */
    String frame(String head, float light, String tail) throws Exception {
        int c = scaled(light);
        // Two-digit uppercase hex inside brackets; callers check the log line with endsWith, so
        // this must be the last thing on that line.
        return String.format("[%s %02X %02X %02X %s]", head, Color.red(c), Color.green(c), Color.blue(c), tail);
    }

    /** The last colour frame the stand-in's controller at ip logged. */
    static String lastColour(String ip) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("/tmp/ledctl/stand-in.log"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            // The "] TCP" suffix ties the match to this controller's TCP lines; any line
            // containing "colour " counts, including "music colour".
            if (lines.get(i).contains(ip + "] TCP") && lines.get(i).contains("colour ")) {
                return lines.get(i);
            }
        }
        // An empty result makes the endsWith assertions fail, and the empty line becomes their
        // message.
        return "";
    }

    @Test
    public void chooseTracksPlaysTheFirstCheckedAndShowsItsName() throws Exception {
        openMusic(RGBActivity.class, RGB, -1);
        click(R.id.btnSelectMusic);
        host.run(300, false);
        // Checks order and formatting. 61000 ms shows as 01:01, 245000 ms as 04:05, and 3725000 ms
        // (62 min 5 s) as 02:05, so minutes past the hour are dropped. The artist "<unknown>"
        // shows as "Unknown Artist".
        String screen = host.screen();
        assertTrue(screen, screen.contains("- Apple song | Ann | 01:01\n  - Mango song | Max | 02:05\n"
                + "  - Zebra song | Unknown Artist | 04:05\n"));
        // Loading the list must close its cursor.
        assertTrue(Tracks.last.isClosed());
        ShadowDialog.getLatestDialog().dismiss();

        // Ticks Zebra, then Apple. Apple plays first, so the order of the list decides, not the
        // order of the clicks.
        choose(2, 0);
        assertTrue(host.screen().contains("Apple song"));
        assertTrue(playing("apple"));
        // Next skips the unticked Mango and goes to Zebra, so only ticked tracks form the
        // playlist.
        click(R.id.btnNext);
        assertTrue(host.screen().contains("Zebra song"));
        assertTrue(playing("zebra"));
    }

    @Test
    public void playStopNextAndPreviousDoAsTheirButtonsSay() throws Exception {
        openMusic(RGBActivity.class, RGB, -1);
        choose(0, 1);
        click(R.id.btnPrev);
        // At either end of the playlist, the button only shows a toast and the current track keeps
        // playing.
        assertEquals("This is the first music", ShadowToast.getTextOfLatestToast());
        assertTrue(playing("apple"));
        click(R.id.btnNext);
        assertTrue(host.screen().contains("Mango song"));
        assertTrue(playing("mango"));
        click(R.id.btnNext);
        assertEquals("This is the last music", ShadowToast.getTextOfLatestToast());

        click(R.id.btnStop);
        assertFalse(panel()._player.isPlaying());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.btnPlay).getVisibility());
        // Play after Stop resumes the track that was current (Mango), not the first one.
        click(R.id.btnPlay);
        assertTrue(playing("mango"));
        click(R.id.btnPrev);
        assertTrue(host.screen().contains("Apple song"));
        assertTrue(playing("apple"));
    }

    @Test
    public void coloursWithTheMusicFollowTheLevelAndStyle() throws Exception {
        openMusic(RGBActivity.class, RGB, -1);
        choose(0);
        // Square wave of 100, giving level 199 and a light of 199/255.
        capture(100); // level 199
        assertTrue(lastColour(RGB), lastColour(RGB).endsWith(frame("78", 199 / 255f, "EE")));
        // The controller's reported state afterwards carries the same scaled colour in
        // getLowIndex.
        assertEquals(scaled(199 / 255f), ((ModeConfig) DeviceProtocol.queryState(RGB).getData()).getLowIndex());

        String before = lastColour(RGB);
        // 191 is 8 away from the last level sent (199), below the 10 needed to send again.
        capture(96); // level 191: moved less than 10, nothing is sent
        assertEquals(before, lastColour(RGB));

        click(R.id.rdbtnJazz);
        capture(50); // level 99
        // Jazz maps light to level/255 * 0.8 + 0.1; 99 gives about 0.349. The 100-level jump from
        // 199 is well over 10, so a frame is sent.
        assertTrue(lastColour(RGB), lastColour(RGB).endsWith(frame("78", 99 / 255f * 0.8f + 0.1f, "EE")));
        click(R.id.rdbtnClassical);
        capture(100);
        // Classical maps light to level/255 * 0.6 + 0.2; 199 gives about 0.668.
        assertTrue(lastColour(RGB), lastColour(RGB).endsWith(frame("78", 199 / 255f * 0.6f + 0.2f, "EE")));
    }

    @Test
    public void rgbwScreenSendsTheRgbwMusicFrame() throws Exception {
        openMusic(RGBWActivity.class, RGBW, -1);
        choose(1);
        capture(100);
        // RGBW's music frame is seven bytes: colour, then 00 and F0 before EE.
        assertTrue(lastColour(RGBW), lastColour(RGBW).endsWith(frame("78", 199 / 255f, "00 F0 EE")));
        assertTrue(lastColour(RGBW).contains("music colour"));
    }

    @Test
    public void controllerWithoutPixelCountGetsTheDirectColourFrame() throws Exception {
        openMusic(RGBActivity.class, RGB, 0);
        choose(0);
        capture(100);
        // With pixel count 0, the colour goes out as a 56 … AA frame instead of 78 … EE.
        assertTrue(lastColour(RGB), lastColour(RGB).endsWith(frame("56", 199 / 255f, "AA")));
    }

    @Test
    public void nothingChosenPlaysNothing() throws Exception {
        openMusic(RGBActivity.class, RGB, -1);
        // No host.run here, so the list is still loading when OK is pressed.
        host.top().findViewById(R.id.btnSelectMusic).performClick();
        MusicListDialog loading = (MusicListDialog) ShadowDialog.getLatestDialog();
        loading.onClick(loading, AlertDialog.BUTTON_POSITIVE); // OK while the tracks still load
        loading.dismiss();
        choose();
        // With nothing ticked, Play only shows a toast.
        click(R.id.btnPlay);
        assertEquals("Please select music!", ShadowToast.getTextOfLatestToast());
        assertFalse(panel()._player.isPlaying());
    }

    @Test
    public void leavingTheScreenStopsAndReleasesThePlayer() throws Exception {
        Activity screen = openMusic(RGBActivity.class, RGB, -1);
        choose(0);
        // Leaving the music tab stops playback; coming back and pressing Play starts the first
        // ticked track again.
        click(R.id.rdbtnColor);
        assertFalse(panel()._player.isPlaying());
        click(R.id.rdbtnWarmWhite);
        click(R.id.btnPlay);
        assertTrue(playing("apple"));

        // Kept before Back, since after finishing, host.top() may no longer be this screen.
        MusicPanel panel = panel();
        click(R.id.btnBack);
        assertTrue(screen.isFinishing());
        new Instrumentation().callActivityOnDestroy(screen); // the system, after finish()
        // ShadowMediaPlayer reaches END only after release(), so destroying the screen must have
        // released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(panel._player).getState());
    }
}
