/*
 * Receives the tracks chosen in the music list dialog and stores them on the MusicPanel it reaches
 * through the click listener. A non-empty choice restarts from the first track at position 0,
 * plays it and refreshes the buttons and name. An empty choice still replaces the list but starts
 * nothing.
 */
package com.daltezo.PX1802.popup;

import com.daltezo.PX1802.MusicListCallback;
import com.daltezo.PX1802.data.MusicTrack;

import java.util.ArrayList;

final class MusicListChosenCallback implements MusicListCallback {

    @Override
    public final void onItemsSelected(ArrayList musics) {
        this.listener.panel.musicList = musics;
        if (this.listener.panel.musicList.size() > 0) {
            this.listener.panel.trackIndex = 0;
            this.listener.panel.position = 0;
            this.listener.panel.playTrack((MusicTrack) this.listener.panel.musicList.get(this.listener.panel.trackIndex));
            this.listener.panel.refreshControls();
        }
    }
    final SelectMusicClickListener listener;

    MusicListChosenCallback(SelectMusicClickListener selectmusicclicklistener) {
        this.listener = selectmusicclicklistener;
    }

}
