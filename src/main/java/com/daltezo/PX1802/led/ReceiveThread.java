/*
 * Runs the blocking receive loop for a UdpClient. It copies each datagram out of the client's
 * shared buffer and passes it to the client's listener until the client is marked closed.
 */
package com.daltezo.PX1802.led;

import java.io.IOException;
import java.net.DatagramPacket;

final class ReceiveThread extends Thread {
    final UdpClient client;

    ReceiveThread(UdpClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        while (!this.client.closed) {
            // Any IOException is ignored and the loop checks closed again. This includes the one
            // stop() causes by closing the socket.
            try {
                DatagramPacket pkg = new DatagramPacket(this.client.buffer, client.buffer.length);
                this.client.socket.receive(pkg);
                // The copy is needed because the next receive overwrites the shared buffer; only
                // pkg.getLength() bytes of it are valid.
                byte[] d = new byte[pkg.getLength()];
                byte[] received = pkg.getData();
                for (int i = 0; i < pkg.getLength(); i++) {
                    d[i] = received[i];
                }
                // Empty datagrams are dropped, and the listener runs on this thread.
                if (d.length > 0 && this.client.listener != null) {
                    this.client.listener.onReceive(d);
                }
            } catch (IOException e) {
            }
        }
    }
}
