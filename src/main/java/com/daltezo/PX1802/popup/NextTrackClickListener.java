/*
 * Next-track button for MusicPanel: it tries to advance one track, then refreshes the play/stop
 * buttons and the track name.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class NextTrackClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        this.panel.playNext();
        this.panel.refreshControls();
    }
    final MusicPanel panel;

    NextTrackClickListener(MusicPanel musicpanel) {
        this.panel = musicpanel;
    }

}
