/*
 * Abstract TCP client for one host on port 5577 that reports received bytes and status through two
 * abstract callbacks. connect opens the socket with a 5000 ms timeout, wraps its streams and
 * starts a reader thread that hands each chunk it reads to onDataReceived. send writes and flushes
 * under the same lock as connect; a failed write only reports status 1, from a separate thread.
 * disconnect stops the reader, closes the socket and drops the streams.
 */
package com.solvonix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class TcpConnection {
	private String host;

	private int port = 5577;
	private Socket socket;
	BufferedInputStream inputStream;
	private BufferedOutputStream outputStream;
	/**
	 * This array is the shared monitor for send and connect, so a write never overlaps a socket
	 * being replaced.
	 */
	private byte[] lock = new byte[1];

	public TcpConnection(String host) {
		this.host = host;
	}

	/**
	 * Before a successful connect, or after disconnect, the stream is null. The resulting
	 * NullPointerException is caught like a write error and reported as status 1.
	 */
	public final synchronized void send(byte[] data) {
		synchronized (this.lock) {
			try {
				outputStream.write(data);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				reconnect();
			}
		}
	}

	public abstract void onDataReceived(byte[] data, int size);

	// Status codes: 1 = sending failed, 2 = connecting failed, 3 = connected
	public abstract void onStatusChanged(int status);

	public final boolean connect() {
		boolean isSuccess = false;
		synchronized (this.lock) {
			try {
				// A socket and reader left from an earlier connect are closed first.
				if (this.socket != null) {
					disconnect();
				}
				this.socket = new Socket();
				InetSocketAddress dest = new InetSocketAddress(this.host,
						this.port);
				// Gives up after 5000 ms. A timeout, like any other failure, closes the socket,
				// reports status 2 and returns false.
				socket.connect(dest, 5000);
				this.inputStream = new BufferedInputStream(
						socket.getInputStream());
				this.outputStream = new BufferedOutputStream(
						socket.getOutputStream());
				this.readThread = new ReaderThread();
				this.readThread.start();
				onStatusChanged(3);
				isSuccess = true;
			} catch (Exception e) {
				disconnect();
				onStatusChanged(2);
			}
		}
		return isSuccess;
	}

	private ReaderThread readThread;

	final class ReaderThread implements Runnable {
		private boolean stopped;
		private Thread thread;

		private ReaderThread() {
			this.thread = new Thread(this);
		}

		public final void start() {
			this.stopped = false;
			this.thread.start();
		}

		/**
		 * Only sets a flag. A read that is already blocked ends when disconnect closes the socket
		 * and the read throws.
		 */
		public final void stop() {
			this.stopped = true;
		}

		public final void run() {
			try {
				// The buffer is reused for every read, so onDataReceived must copy the first size
				// bytes if it keeps them.
				byte[] buffer = new byte[1024];
				while (!this.stopped) {
					int size = TcpConnection.this.inputStream.read(buffer);
					// A return of -1 means the peer closed the stream; the thread ends without any
					// status callback.
					if (size == -1) {
						return;
					}
					if (size > 0) {
						TcpConnection.this.onDataReceived(buffer, size);
					}
				}
			} catch (Exception localException) {
			}
		}
	}

	private void reconnect() {
		new Thread(new ReconnectTask()).start();
	}

	final class ReconnectTask implements Runnable {
		ReconnectTask() {
		}

		public final void run() {
			onStatusChanged(1);
		}
	}

	public final void disconnect() {
		if (this.readThread != null) {
			this.readThread.stop();
			this.readThread = null;
		}
		if (socket != null) {
			try {
				this.socket.close();
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
		}
		inputStream = null;
		this.outputStream = null;
		System.out.println("TCPConnection connection is closed.");
	}
}
