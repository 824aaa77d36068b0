/*
 * Play button for MusicPanel. With no valid track it asks the user to select music. Otherwise it
 * resumes from the saved position, or starts the current track from the beginning when no position
 * is saved, then refreshes the buttons.
 */
package com.daltezo.PX1802.popup;

import android.view.View;
import android.widget.Toast;

import com.daltezo.PX1802.data.MusicTrack;

final class PlayClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // With an empty list, trackIndex 0 is above size - 1 = -1, so this branch runs.
        if (this.panel.trackIndex > this.panel.musicList.size() - 1) {
            Toast.makeText(this.panel.getContext(), "Please select music!", Toast.LENGTH_SHORT).show();
        } else {
            // position comes from the timer's 20-second sampling, so a resume can land up to 20
            // seconds before the point where playback was paused.
            if (this.panel.position > 0) {
                this.panel.seekTo(this.panel.position);
            } else {
                this.panel.playTrack((MusicTrack) this.panel.musicList.get(this.panel.trackIndex));
            }
            this.panel.refreshControls();
        }
    }
    final MusicPanel panel;

    PlayClickListener(MusicPanel musicpanel) {
        this.panel = musicpanel;
    }

}
