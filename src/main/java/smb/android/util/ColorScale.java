/*
 * Darkens a colour by scaling each channel and truncating: factor 0.5 turns 255 into 127, and the
 * input's alpha is dropped.
 */
package smb.android.util;

import android.graphics.Color;

public final class ColorScale {

    private ColorScale() {
    }

    // The colour with its red, green and blue each scaled by factor (0 to 1), opaque.
    public static int scale(int color, float factor) {
        return Color.rgb((int) (Color.red(color) * factor), (int) (Color.green(color) * factor),
                (int) (Color.blue(color) * factor));
    }
}
