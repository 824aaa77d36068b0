/*
 * Runs every 100 ms during discovery and publishes elapsed time as a percentage of the timeout.
 * Once elapsed exceeds the timeout, it cancels its timer and wakes the waiting discovery thread.
 */
package com.daltezo.PX1802.led;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {

    long elapsed;

    final DiscoverTask discoverTask;

    private final long startTime;

    ProgressTimerTask(DiscoverTask discoverTask, long startTime) {
        this.discoverTask = discoverTask;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        this.elapsed = System.currentTimeMillis() - this.startTime;
        if(this.elapsed <= this.discoverTask.discoverer.timeout) {
            // With a 3000 ms timeout, 1500 ms elapsed gives 50; the float result is truncated
            // toward zero.
            discoverTask.reportProgress(new Integer[]{Integer.valueOf((int)(this.elapsed * 100.0F / this.discoverTask.discoverer.timeout))});
        } else {
            try {
                this.discoverTask.discoverer.timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

            synchronized (this.discoverTask.discoverer.lock) {
                this.discoverTask.discoverer.lock.notify();
            }
        }

    }
}
