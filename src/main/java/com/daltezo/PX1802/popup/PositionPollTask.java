package com.daltezo.PX1802.popup;

import java.util.Random;
import java.util.TimerTask;

/**
 * Timer task run every 20 s on the Timer thread.
 */
final class PositionPollTask extends TimerTask {

    @Override
    public final void run() {
        // nextInt(length - 1) gives 0..9 for 11 entries, so the last palette colour is never
        // picked.
        int rand = new Random().nextInt(this.panel.palette.length - 1);
        this.panel.currentColor = this.panel.palette[rand];
        // PlayClickListener resumes from this saved position.
        this.panel.position = this.panel._player.getCurrentPosition();
    }
    final MusicPanel panel;

    PositionPollTask(MusicPanel musicpanel) {
        super();
        this.panel = musicpanel;
    }

}
