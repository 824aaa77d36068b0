package com.daltezo.PX1802.led;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Plays one controller on 127.0.0.1:5577 for the tests: answers the state, timer and clock queries. */
final class FakeController implements AutoCloseable {
    final ServerSocket server;
    /**
     * Each read counts as one frame, so frames are recorded exactly as the reads split them.
     */
    final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    /**
     * Reply to a state query; null keeps the fake silent to it.
     */
    volatile byte[] status;
    /**
     * The 84 record bytes from the last timer frame, all zero until one arrives.
     */
    volatile byte[] timers = new byte[84];
    /** Where the timer reply's end marker sits: 86, or 85 right after the records. */
    volatile int timerEnd = 86;

    FakeController(int... status) throws Exception {
        this.status = bytes(status);
        server = new ServerSocket();
        // Reuse lets the next test bind the port right after the previous one closed it.
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 5577));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                }
            } catch (Exception closed) {
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                byte[] frame = Arrays.copyOf(buffer, n);
                received.add(frame);
                int first = frame[0] & 0xFF;
                if (first == 0xEF && status != null) {
                    out.write(status);
                } else if (first == 0x23 && n == 87) {
                    timers = Arrays.copyOfRange(frame, 1, 85);
                } else if (first == 0x24) {
                    // The reply holds the 0x25 byte, the 84 stored bytes and 0x52 at timerEnd.
                    // That makes 87 bytes with a zero gap byte by default, or 86 bytes with
                    // timerEnd 85.
                    byte[] reply = new byte[timerEnd + 1];
                    reply[0] = 0x25;
                    System.arraycopy(timers, 0, reply, 1, 84);
                    reply[timerEnd] = 0x52;
                    out.write(reply);
                } else if (first == 0x12) {
                    // The clock reply is fixed, so every clock query gets the same time.
                    out.write(bytes(0x13, 0, 26, 12, 15, 8, 30, 5, 2, 0, 0x31));
                }
            }
        } catch (Exception closed) {
        }
    }

    /** The next frame that starts with the given byte, waiting up to five seconds. */
    byte[] next(int first) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        byte[] frame;
        // Frames that start with another byte are taken off the queue while waiting, so a later
        // next() cannot find them.
        while ((frame = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if ((frame[0] & 0xFF) == first) {
                return frame;
            }
        }
        return null;
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}
