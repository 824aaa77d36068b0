/*
 * Pauses the owner's player and disables its visualizer, then calls refreshControls once both have
 * changed.
 */
package com.daltezo.PX1802.popup;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
  final MusicPanel owner;

  PauseClickListener(MusicPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner._player.pause();
    owner.visualizer.setEnabled(false);
    owner.refreshControls();
  }
}
