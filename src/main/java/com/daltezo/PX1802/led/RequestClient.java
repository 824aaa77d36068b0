/*
 * Makes blocking request-reply exchanges over a RequestConnection. requestWithTimeout sends, then
 * waits on responseLock until RequestConnection stores a reply and notifies, and returns it or
 * throws on timeout. The static requestLock lets only one request or open run at a time across all
 * instances.
 */
package com.daltezo.PX1802.led;

import com.solvonix.TcpConnection;

public final class RequestClient {

    TcpConnection connection;

    byte[] response;

    static Object requestLock;

    Object responseLock;

    String host;

    boolean connected;

    static {
        requestLock = new Object();
    }

    public RequestClient(String host) {
        this.responseLock = new Object();
        this.host = host;
    }

    private boolean openConnection() {
        synchronized (requestLock) {
            connection = new RequestConnection(this, host);
            this.connected = connection.connect();
            return this.connected;
        }
    }

    public boolean connect() {
        return openConnection();
    }

    public byte[] request(byte[] data) {
        return requestWithTimeout(data, 5000);
    }

    public byte[] requestWithTimeout(byte[] data, int timeout) {
        try {
            synchronized (requestLock) {
                // Sending inside responseLock keeps a fast reply from notifying before the wait
                // starts, because the data callback needs the same lock.
                synchronized (responseLock) {
                    response = null;
                    connection.send(data);

                    responseLock.wait(timeout);
                }

                if (response == null) {
                    // Concatenating the array gives its identity string, not its bytes.
                    throw new Exception("request time out:" + data + "!");
                }

                byte[] result = response;
                response = null;
                return result;
            }
        } catch (Throwable thrown) {
            // The timeout and an InterruptedException from wait reach the caller as they are,
            // although neither is declared.
            throw sneakyThrow(thrown);
        }
    }

    public synchronized void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public void send(byte[] data) {
        connection.send(data);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
