/*
 * Plays music and turns it into light colours. A MediaPlayer plays tracks from musicList, and a
 * Visualizer on the same audio session passes waveform captures to VisualizerListener, which sends
 * colour commands to the devices. A timer task runs every 20 seconds; it picks currentColor from
 * palette and saves the playback position, which PlayClickListener uses to resume. The select,
 * play, stop, next and previous buttons call back into playTrack, seekTo, pause, playNext and
 * playPrevious, and release tears down the timer, visualizer, players and session.
 */
package com.daltezo.PX1802.popup;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.support.SilentMediaPlayer;
import com.daltezo.PX1802.R;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.ModeConfig;
import com.daltezo.PX1802.View.CircleView;
import com.daltezo.PX1802.View.SegmentedRadioGroup;
import com.daltezo.PX1802.data.MusicTrack;
import com.daltezo.PX1802.led.DeviceConnection;
import com.daltezo.PX1802.led.DeviceManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import smb.android.controls.InflatableControl;

public final class MusicPanel extends InflatableControl {
    /**
     * When true, VisualizerListener broadcasts colour frames it builds itself; when false, it
     * sends CommandBuilder commands to the selected devices only.
     */
    boolean autoColor;
    ImageButton btnNext;
    ImageButton btnPlay;
    ImageButton btnPrev;
    ImageButton btnStop;
    CircleView circleView;
    /**
     * Base colour for the visualizer. Only the timer task sets it, so it is 0 until that task's
     * first run, which is scheduled with no delay.
     */
    int currentColor;
    /**
     * Created by SilentMediaPlayer; in this class it is only released, never played.
     */
    private MediaPlayer fxPlayer;
    /**
     * The last 0..255 level acted on; VisualizerListener ignores new levels that differ from it by
     * less than 10.
     */
    int lastLevel;
    ModeConfig mode;
    ArrayList musicList;
    /**
     * Eleven hues stepping around the colour wheel from red through green and blue back toward
     * red; the timer task picks one at random.
     */
    int[] palette;
    /**
     * Milliseconds into the current track, sampled by the timer task. On Play, 0 means start the
     * track from the beginning, and track changes reset it to 0.
     */
    int position;
    /**
     * Selects the seven-byte white-channel frames and commands over the RGB-only ones in
     * VisualizerListener.
     */
    boolean rgbw;
    Button selectButton;
    DeviceConnection session;
    SegmentedRadioGroup styleGroup;
    Timer timer;
    /**
     * Index of the current track in musicList. With an empty list it is 0, which is above size - 1
     * = -1, so Play and refreshControls treat that as no track.
     */
    int trackIndex;
    TextView trackName;
    Visualizer visualizer;
    MediaPlayer _player;

    public MusicPanel(Context context, boolean isRgbw){
        super(context);
        this.autoColor = true;
        this.musicList = new ArrayList();
        this.trackIndex = 0;
        this.position = 0;
        this.lastLevel = 0;
        this.palette = new int[]{Color.RED, Color.rgb(255, 0x80, 0), Color.rgb(255, 255, 0), Color.rgb(0x80, 255, 0), Color.rgb(0, 255, 0), Color.rgb(0, 255, 0x80), Color.rgb(0, 255, 255), Color.rgb(0, 0x80, 255), Color.rgb(0, 0, 255), Color.rgb(0x80, 0, 255), Color.rgb(255, 0, 0x80)};
        // Overwritten on the next line by the constructor argument.
        this.rgbw = false;
        this.rgbw = isRgbw;
        this.inflateLayout(R.layout.uc_music);
        this.selectButton = (Button) this.getView().findViewById(R.id.btnSelectMusic);
        this.btnPlay = (ImageButton) this.getView().findViewById(R.id.btnPlay);
        this.btnNext = (ImageButton) this.getView().findViewById(R.id.btnNext);
        this.btnPrev = (ImageButton) this.getView().findViewById(R.id.btnPrev);
        this.btnStop = (ImageButton) this.getView().findViewById(R.id.btnStop);
        this.trackName = (TextView) this.getView().findViewById(R.id.tvmusicName);
        this.styleGroup = (SegmentedRadioGroup) this.getView().findViewById(R.id.segment_Group);
        this.circleView = (CircleView) this.getView().findViewById(R.id.circleView1);
        this.styleGroup.check(R.id.rdbtnRock);
        this.trackName.setText("");
        this.selectButton.setOnClickListener(new SelectMusicClickListener(this));
        this.fxPlayer = SilentMediaPlayer.createSilentPlayer(this.getContext());
        this._player = new MediaPlayer();
        // The visualizer attaches to the player's audio session, so the player must exist first;
        // the same player is reused for every track through reset.
        this.visualizer = new Visualizer(this._player.getAudioSessionId());
        // Uses the largest capture size the device allows.
        this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        Visualizer.OnDataCaptureListener captureListener = new VisualizerListener(this);
        // Half the maximum capture rate; the Visualizer API gives and takes this rate in
        // millihertz.
        int rate = Visualizer.getMaxCaptureRate() / 2;
        // Requests waveform data only (true, false), so only onWaveFormDataCapture receives
        // captures.
        this.visualizer.setDataCaptureListener(captureListener, rate, true, false);
        // Runs before any track is chosen: the player is idle, so Play shows, and the empty list
        // leaves the name blank.
        this.refreshControls();
        this.timer = new Timer();
        TimerTask timerTask = new PositionPollTask(this);
        // The first run happens at once, then every 20000 ms on the timer's own thread.
        this.timer.schedule(timerTask, 0, 20000);
        this.btnPlay.setOnClickListener(new PlayClickListener(this));
        this.btnNext.setOnClickListener(new NextTrackClickListener(this));
        this.btnStop.setOnClickListener(new PauseClickListener(this));
        this.btnPrev.setOnClickListener(new PrevTrackClickListener(this));
        // a selected device reporting a pixel count of 0 turns off the broadcast colour stream
        for (DeviceConfig device : (ArrayList<DeviceConfig>) DeviceManager.getInstance().getSelectedDevices()) {
            if (device.getPixelCount() == 0) {
                this.autoColor = false;
                break;
            }
        }
    }

    /**
     * Shows Play or Stop by player state. It sets the name only when
     * trackIndex is inside musicList, so an empty list keeps the old text.
     */
    final void refreshControls() {
        if (this._player.isPlaying()) {
            this.btnPlay.setVisibility(View.GONE);
            this.btnStop.setVisibility(View.VISIBLE);
        } else {
            this.btnPlay.setVisibility(View.VISIBLE);
            this.btnStop.setVisibility(View.GONE);
        }
        if (this.trackIndex <= this.musicList.size() - 1) {
            MusicTrack track = (MusicTrack) this.musicList.get(this.trackIndex);
            this.trackName.setText(track.getAddress());
        }
    }

    /**
     * Closes the session only if one exists. The timer, whose task reads the position, is
     * cancelled before the players are released. Called once, when the screen is destroyed.
     */
    public final void release() {
        this._player.stop();
        this.visualizer.release();
        if (this.session != null) {
            this.session.disconnect();
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this._player.release();
        if (this.fxPlayer != null) {
            this.fxPlayer.release();
        }
    }

    /**
     * Resumes from a saved position: it jumps to msec, re-enables the visualizer that pause turned
     * off, and starts playback. It does not refresh the buttons; its caller does.
     */
    final void seekTo(int msec) {
        this._player.seekTo(msec);
        this.visualizer.setEnabled(true);
        this._player.start();
    }

    public final void setMode(ModeConfig mode) {
        this.mode = mode;
    }

    /**
     * Any failure (bad path, prepare error) leaves the player idle and shows a short toast. The
     * completion listener is set only if start succeeds.
     */
    final void playTrack(MusicTrack track) {
        try {
            this.visualizer.setEnabled(true);
            // reset returns the reused player to idle, whatever state the previous track left it
            // in, so that a new data source can be set.
            this._player.reset();
            // The track's tag is used as the data source; its address is what refreshControls
            // shows as the name.
            this._player.setDataSource(track.getTag());
            this._player.prepare();
            this._player.start();
            this._player.setOnCompletionListener(new CompletionListener(this));
        } catch (Exception e) {
            Toast.makeText(this.getContext(), "Cannot play this music", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disabling the visualizer stops colour commands while paused. position is not sampled here,
     * so a later resume uses the last timer sample.
     */
    public final void pause() {
        this._player.pause();
        this.visualizer.setEnabled(false);
        this.refreshControls();
    }

    /**
     * Advances only when a later track exists; e.g. with 3 tracks at index 2, the test 2 < 2 fails
     * and only the toast shows. Button refresh is left to the caller.
     */
    final void playNext() {
        if (this.trackIndex < this.musicList.size() - 1) {
            this.trackIndex++;
            this.position = 0;
            this.playTrack((MusicTrack) this.musicList.get(this.trackIndex));
        } else {
            Toast.makeText(this.getContext(), R.string.java_music_last_one, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors playNext: steps back unless already at index 0, and restarts the new track from
     * position 0.
     */
    final void playPrevious() {
        if (this.trackIndex > 0) {
            this.trackIndex--;
            this.position = 0;
            this.playTrack((MusicTrack) this.musicList.get(this.trackIndex));
        } else {
            Toast.makeText(this.getContext(), R.string.java_music_first_one, Toast.LENGTH_SHORT).show();
        }
    }
}
