/*
 * Runs one discovery on a background thread. onPreExecute clears the results and creates the
 * progress timer. The background step sends UDP probes and then waits on the discoverer's lock
 * until woken or until timeout ms pass. onPostExecute hands the found map to the listener. A count
 * of empty scans kept in AppPreferences turns on an extra probe after repeated misses.
 */
package com.daltezo.PX1802.led;

import android.os.AsyncTask;

import com.daltezo.PX1802.Common.AppPreferences;

import java.util.Date;
import java.util.Timer;
import com.support.net.NetworkUtils;

final class DiscoverTask extends AsyncTask {

    final DeviceDiscoverer discoverer;

    private final boolean detailedScan;

    DiscoverTask(DeviceDiscoverer discoverer, boolean detailedScan) {
        this.discoverer = discoverer;
        this.detailedScan = detailedScan;
    }

    private Boolean runDiscovery() {
        int protocol = 0;

        // Fires at once and then every 100 ms. The timer and task come from onPreExecute, which
        // AsyncTask runs before doInBackground.
        this.discoverer.timer.schedule(this.discoverer.timeoutTask, new Date(), 100L);
        long last = 0;
        String localAddress = NetworkUtils.getLocalAddress(this.discoverer.ipAddress);
        String subnetPrefix = NetworkUtils.getSubnetPrefix(this.discoverer.ipAddress);

        AppPreferences preferences = AppPreferences.getInstance();

        // After two or more empty scans within 50 s, also send "AT+Q\n" before each probe
        last = preferences.getLastNotFoundTime();
        long now = System.currentTimeMillis();
        if((now - last) < 50000 && preferences.getRecentlyNotFound() >= 2) {
            // Resetting both values means the extra probe is used once and then needs two more
            // empty scans to return.
            preferences.setLastNotFoundTime(0);
            preferences.setRecentlyNotFound(0);
            protocol = 1;
        }

        try {
            // Broadcast must be enabled on the socket before sending to the subnet broadcast
            // address.
            this.discoverer.socket.socket.setBroadcast(true);

            // The prefix is joined directly to 255, so it must end where the last octet starts.
            String broadcastAddress = subnetPrefix + "255";
            if (protocol == 1) {
                this.discoverer.socket.sendString("AT+Q\n", broadcastAddress);
                Thread.sleep(20L);
            }

            this.discoverer.socket.sendString("HF-A11ASSISTHREAD", broadcastAddress);
            Thread.sleep(20L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int i;
        String hostAddress;
        if(detailedScan) {
            // Probes hosts 1 to 254, skipping this device's own address, 10 ms apart. That is
            // about 2.5 s of sending before the wait begins.
            for (i = 1; i <= 254; ++i) {
                hostAddress = subnetPrefix + String.valueOf(i);
                if (!hostAddress.equalsIgnoreCase(localAddress)) {
                    try {
                        Thread.sleep(10L);
                        if (protocol == 1) {
                            discoverer.socket.sendString("AT+Q\n", hostAddress);
                        }
                        this.discoverer.socket.sendString("HF-A11ASSISTHREAD", hostAddress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        synchronized (this.discoverer.lock) {
            try {
                // Replies arrive on the socket's own listener meanwhile. This wait only bounds the
                // scan and ends early on a notify from ProgressTimerTask or onCancelled.
                this.discoverer.lock.wait(this.discoverer.timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A cancelled task returns null, and AsyncTask then calls onCancelled instead of
        // onPostExecute.
        return this.isCancelled() ? null : Boolean.valueOf(true);
    }

    // Lets the progress timer publish through this task
    final void reportProgress(Integer[] values) {
        publishProgress(values);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return this.runDiscovery();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        synchronized (this.discoverer.lock) {
            this.discoverer.lock.notify();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // An empty result updates the miss count: within 50 s of the last miss it adds 1,
        // otherwise it restarts at 1. Two empty scans 20 s apart leave it at 2, which enables the
        // extra probe for a scan within the next 50 s.
        if(discoverer.found.size() == 0) {
            long last = 0;
            AppPreferences preferences = AppPreferences.getInstance();
            last = preferences.getLastNotFoundTime();
            int recentlyNotFound = preferences.getRecentlyNotFound();
            long now = System.currentTimeMillis();
            if((now - last) < 50000) {
                preferences.setRecentlyNotFound(recentlyNotFound + 1);
            } else {
                preferences.setRecentlyNotFound(1);
            }
            last = System.currentTimeMillis();
            preferences.setLastNotFoundTime(last);
        }

        if(this.discoverer.listener != null) {
            // The listener gets the discoverer's own map, which the next run clears in
            // onPreExecute.
            this.discoverer.listener.onDiscovered(this.discoverer.found);
        }
        // Clearing the reference lets a later stopDiscovery skip cancelling a finished task.
        this.discoverer.discoverTask = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.discoverer.found.clear();
        long now = System.currentTimeMillis();
        this.discoverer.timer = new Timer();
        this.discoverer.timeoutTask = new ProgressTimerTask(this, now);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // The cast holds because reportProgress passes an Integer array.
        Integer[] progress = (Integer[])values;
        super.onProgressUpdate(progress);
        int done = progress[0].intValue();
        if(this.discoverer.listener != null) {
            this.discoverer.listener.onProgress(done);
        }

    }
}
