package com.daltezo.PX1802.popup;

import java.util.Random;
import java.util.TimerTask;

/**
 * Timer task run every 20 s on the Timer thread.
 */
final class PositionPollTask extends TimerTask {

    @Override
    public final void run() {
        // nextInt(length) gives 0..10 for 11 entries, so any palette colour can be picked.
        int rand = new Random().nextInt(this.panel.palette.length);
        this.panel.currentColor = this.panel.palette[rand];
        // PlayClickListener resumes from this saved position.
        this.panel.position = this.panel._player.getCurrentPosition();
    }
    final MusicPanel panel;

    PositionPollTask(MusicPanel musicpanel) {
        this.panel = musicpanel;
    }

}
