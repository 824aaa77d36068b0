/*
 * Turns MusicPanel's waveform captures into light colours. It measures loudness, skips small
 * changes, reshapes the level by the selected music style, shades the panel's current colour with
 * it and sends the result to the devices. When autoColor is on, it broadcasts frames built here;
 * otherwise it sends CommandBuilder commands to the selected devices, using the white-channel
 * variant when rgbw is set. The panel's circle view also shows each accepted level.
 */
package com.daltezo.PX1802.popup;

import android.graphics.Color;
import android.media.audiofx.Visualizer;

import com.daltezo.PX1802.R;
import com.daltezo.PX1802.led.CommandBuilder;
import com.daltezo.PX1802.led.DeviceManager;

import smb.android.util.ColorScale;

final class VisualizerListener implements Visualizer.OnDataCaptureListener {

    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte fft[], int samplingRate) {
    }

    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer, byte bytes[], int samplingRate) {
        // level from the loudness (root mean square) of the whole waveform
        int famplitude[] = new int[1];
        // Samples are unsigned 8-bit with silence at 128; each pair adds its squares to the sum.
        for (int i = 0; i < bytes.length - 1; i += 2) {
            int j = i + 1;
            int k = (bytes[i] & 0xff) - 128;
            int l = (bytes[j] & 0xff) - 128;
            famplitude[0] += k * k + l * l;
        }

        // Scaled to 0..255: silence gives 0, a full-scale square wave (128 either way) 255.
        int amplitude = (int) (Math.sqrt((double) famplitude[0] / bytes.length) * 255 / 128);
        // e.g. samples all at 64 or 192 give k and l of ±64, a mean square of 4096 and a root of
        // 64, so the level is 64 * 255 / 128 = 127. Changes under 10 are skipped: 127 after 120 is
        // dropped, but 130 after 120 is used.
        if (Math.abs(this.panel.lastLevel - amplitude) >= 10) {
            this.panel.lastLevel = amplitude;
            // The circle shows the level as a 0..1 fraction in the current colour.
            this.panel.circleView.setProgressColor(this.panel.lastLevel / 255f, this.panel.currentColor);

            float light;
            // Rock gates the level: under 100 goes dark, 100..149 becomes a fixed 30, and 150 and
            // above pass through; e.g. 120 becomes 30, giving a light of about 0.118.
            if (this.panel.styleGroup.getCheckedRadioButtonId() == R.id.rdbtnRock) {
                if (amplitude < 100) {
                    amplitude = 0;
                }
                else if (amplitude < 150) {
                    amplitude = 30;
                }
                light = amplitude / 255f;
            }
            else if (this.panel.styleGroup.getCheckedRadioButtonId() == R.id.rdbtnJazz) {
                // Jazz maps 0..255 onto about 0.1..0.9, so near-silence still gives 0.1.
                light = (amplitude / 255f) * 0.79999995F + 0.1F;
            }
            else if (this.panel.styleGroup.getCheckedRadioButtonId() == R.id.rdbtnClassical) {
                // Classical narrows the range to 0.2..0.8; e.g. level 127 gives 127 / 255 * 0.6 +
                // 0.2 ≈ 0.499.
                light = (amplitude / 255f) * 0.6F + 0.2F;
            }
            else {
                // Any other style uses the level linearly.
                light = amplitude / 255f;
            }
            // Shades the colour chosen by the timer task. This runs only after a level change of
            // 10 or more, so with a steady sound, a new currentColor is not sent until the level
            // moves.
            int col = ColorScale.scale(this.panel.currentColor, light);
            int r = Color.red(col);
            int g = Color.green(col);
            int b = Color.blue(col);
            // colours with any of these channel values are not sent
            if (r != 221 && g != 221 && b != 221 && r != 204 && g != 204 && b != 204 && r != 187 && g != 187 && b != 187 && r != 153 && g != 153 && b != 153 && r != 136 && g != 136 && b != 136 && r != 86 && g != 86 && b != 86) {
                // Casting a channel from 0..255 to byte keeps the same bit pattern, so values
                // above 127 become negative bytes.
                if (this.panel.autoColor) {
                    if (!this.panel.rgbw) {
                        // Five bytes: a fixed first byte, then red, green and blue, then a fixed
                        // last byte.
                        byte[] data = new byte[5];
                        data[0] = 120;
                        data[1] = (byte) r;
                        data[2] = (byte) g;
                        data[3] = (byte) b;
                        data[4] = -18;
                        DeviceManager.getInstance().broadcastData(data);
                    } else {
                        // Seven bytes: the same fixed first byte and colour channels, then a zero
                        // byte, another fixed byte and the same fixed last byte.
                        byte[] data = new byte[7];
                        data[0] = 120;
                        data[1] = (byte) r;
                        data[2] = (byte) g;
                        data[3] = (byte) b;
                        data[4] = 0;
                        data[5] = -16;
                        data[6] = -18;
                        DeviceManager.getInstance().broadcastData(data);
                    }
                } else if (!this.panel.rgbw) {
                    // Without autoColor, the command goes only to the selected devices instead of
                    // being broadcast.
                    byte[] data = CommandBuilder.buildColorCommand(r, g, b);
                    DeviceManager.getInstance().sendToSelected(data);
                } else {
                    byte[] data = CommandBuilder.buildColorWhiteCommand(r, g, b);
                    DeviceManager.getInstance().sendToSelected(data);
                }
            }
        }
    }
    final MusicPanel panel;

    VisualizerListener(MusicPanel musicpanel) {
        this.panel = musicpanel;
    }

}
