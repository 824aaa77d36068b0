/*
 * Select-music button for MusicPanel: it opens the music list dialog, whose callback reaches the
 * panel through this listener's panel field.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

import com.daltezo.PX1802.MusicListDialog;

final class SelectMusicClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        (new MusicListDialog(panel.getContext(), new MusicListChosenCallback(this))).show();
    }
    final MusicPanel panel;

    SelectMusicClickListener(MusicPanel musicpanel) {
        this.panel = musicpanel;
    }

}
