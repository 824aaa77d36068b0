/*
 * Receives progress as a percentage and, at the end, the found map keyed by description.
 */
package com.daltezo.PX1802.led;

import java.util.HashMap;

public abstract interface DiscoverListener {
	public abstract void onProgress(int progress);

	public abstract void onDiscovered(HashMap devices);
}
