/*
 * Wraps one DatagramSocket bound to local port 48899, which sends to port 48899 on a given host
 * and receives through a ReceiveThread. Call open before sending and stop to end the receiver.
 * Received data goes to the listener set with setListener.
 */
package com.daltezo.PX1802.led;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class UdpClient {
    byte[] buffer;
    boolean closed;
    UdpListener listener;
    Thread receiver;
    DatagramSocket socket;

    public UdpClient() {
        this.buffer = new byte[2048];
        this.socket = null;
        this.closed = false;
    }

    public final void open() throws SocketException {
        // An existing socket is reused, but every call starts a new receiver thread.
        if (this.socket == null) {
            this.socket = new DatagramSocket(48899);
        }
        this.receiver = new ReceiveThread(this);
        this.receiver.start();
        this.receiver.setName("UDPServer");
    }

    public final void setListener(UdpListener listener) {
        this.listener = listener;
    }

    public final void sendString(String message, String ip) throws IOException {
        // getBytes() encodes with the platform default charset.
        sendBytes(message.getBytes(), ip);
    }

    public final void sendBytes(byte[] data, String ip) throws IOException {
        this.socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), 48899));
    }

    public final void stop() throws InterruptedException {
        // Setting closed before closing the socket lets the receiver's loop end once close
        // unblocks its pending receive. The join waits at most 500 ms before falling back to
        // interrupt.
        this.closed = true;
        this.socket.close();
        this.receiver.join(500);
        if (this.receiver.isAlive()) {
            this.receiver.interrupt();
        }
    }
}
