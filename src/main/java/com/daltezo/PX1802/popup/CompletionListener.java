/*
 * When the MediaPlayer reports that playback is complete, calls playNext on the owning MusicPanel.
 */
package com.daltezo.PX1802.popup;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
  final MusicPanel owner;

  CompletionListener(MusicPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    owner.playNext();
  }
}
