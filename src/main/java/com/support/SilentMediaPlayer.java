/*
 * Creates a MediaPlayer on a raw resource routed to the music stream and logs any runtime failure
 * under the tag TunnelPlayerWorkaround.
 */
package com.support;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.daltezo.PX1802.R;

public final class SilentMediaPlayer {
	public static MediaPlayer createSilentPlayer(Context context) {
		MediaPlayer player = null;
		boolean created = false;
		try {
			// MediaPlayer.create returns null when it cannot prepare the resource. The next call
			// then throws NullPointerException, which the catch handles.
			player = MediaPlayer.create(context, R.raw.workaround_1min);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			created = true;
			return player;
		}
		catch (RuntimeException ex) {
			Log.e("TunnelPlayerWorkaround", "createSilentMediaPlayer()", ex);
			return player;
		}
		finally {
			// only a player that could not be set up is released
			if (!created && player != null) {
				try {
					player.release();
				}
				catch (IllegalStateException ignore) {}
			}
		}
	}
}
