/*
 * Carries no data; a listener reads the view itself, e.g. through getColors.
 */
package com.daltezo.PX1802.View;

/**
 * Told when the user has changed what a view holds, e.g. a slot of Color16View.
 */
public interface ViewUpdateListener {
	void onUpdate();
}
