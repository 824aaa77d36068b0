/*
 * Finds devices on the local subnet over UDP. startDiscovery stops any earlier run, opens a new
 * socket whose DiscoveryReceiver fills found, and runs a DiscoverTask that probes the network and
 * waits up to timeout ms. The task, its progress timer and the receiver share this object's
 * fields, and lock is where the task waits to be woken. stopDiscovery tears down the socket, the
 * task and the progress timer.
 */
package com.daltezo.PX1802.led;

import android.os.AsyncTask;

import java.net.SocketException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class DeviceDiscoverer {
    UdpClient socket;

    AsyncTask discoverTask;

    DiscoverListener listener;

    int timeout;

    Object lock;

    Timer timer;

    TimerTask timeoutTask;

    /**
     * Replies keyed by their description field; only the first reply for each key is kept.
     */
    HashMap found;

    int ipAddress;

    private String gateway;

    public DeviceDiscoverer(int ipAddress, String gateway) {
        this.timeout = 3000;
        this.lock = new Object();
        this.found = new HashMap();
        this.ipAddress = ipAddress;
        this.gateway = gateway;
    }

    public void setListener(DiscoverListener listener) {
        this.listener = listener;
    }

    /**
     * timeout is stored before the task starts because both the task and its progress timer read
     * it.
     */
    public void startDiscovery(int timeout, boolean detailedNetworkScan) throws SocketException {
        this.timeout = timeout;
        stopDiscovery();
        this.socket = new UdpClient();
        this.socket.open();
        this.socket.listener = new DiscoveryReceiver(this);
        this.discoverTask = new DiscoverTask(this, detailedNetworkScan);
        this.discoverTask.execute(new Void[]{null, null, null});
    }

    public void stopDiscovery() {
        try {
            if(this.socket != null) {
                this.socket.stop();
            }
        } catch (InterruptedException ignored) {
            ;
        }

        if(this.discoverTask != null && !this.discoverTask.isCancelled()) {
            this.discoverTask.cancel(true);
        }

        if(this.timer != null) {
            try {
                this.timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
