/*
 * Callback that gets each non-empty datagram as its own copy, called on the receive thread.
 */
package com.daltezo.PX1802.led;

public interface UdpListener {
    void onReceive(byte[] data);
}
