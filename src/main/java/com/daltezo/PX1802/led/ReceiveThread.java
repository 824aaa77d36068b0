package com.daltezo.PX1802.led;

import java.io.IOException;
import java.net.DatagramPacket;

final class ReceiveThread extends Thread {
    final UdpClient svc;

    ReceiveThread(UdpClient service) {
        this.svc = service;
    }

    @Override
    public final void run() {
        while (!this.svc.closed) {
            try {
                // All packets share the client's 2048-byte buffer, so each payload is copied out
                // before the next receive overwrites it. Longer datagrams are truncated.
                DatagramPacket pkg = new DatagramPacket(this.svc.buffer, svc.buffer.length);
                this.svc.socket.receive(pkg);
                byte[] d = new byte[pkg.getLength()];
                byte[] received = pkg.getData();
                String receivedString = "receive UDP End:" + new String(received, 0, pkg.getLength());
                for (int i = 0; i < pkg.getLength(); i++) {
                    d[i] = received[i];
                }
                // Empty datagrams are dropped, and the listener runs on this thread.
                if (d.length > 0 && this.svc.listener != null) {
                    this.svc.listener.onReceive(d);
                }
            } catch (IOException e) {
            }
        }
    }
}
