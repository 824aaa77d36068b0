/*
 * Wires the music panel's previous-track button to playPrevious followed by refreshControls, with
 * no state of its own beyond the panel reference.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class PrevTrackClickListener implements View.OnClickListener {
  final MusicPanel owner;

  PrevTrackClickListener(MusicPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // Refresh after the track change so the controls show the new state.
    owner.playPrevious();
    owner.refreshControls();
  }
}
