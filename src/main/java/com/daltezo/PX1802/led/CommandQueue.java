/*
 * Buffers outgoing byte commands and hands them, oldest first, to the subclass's send. Every
 * access to pending and timer holds lock. pending starts null and becomes null again after
 * shutdown; while it is null, enqueue and sendOldest do nothing.
 */
package com.daltezo.PX1802.led;

import java.util.ArrayList;
import java.util.Timer;

public abstract class CommandQueue {
    Object lock;
    public ArrayList pending;
    Timer timer;

    public abstract void send(byte[] data);

    public CommandQueue() {
        this.lock = new Object();
    }

    // New commands are inserted at index 0, so the last entry is the oldest one
    static void sendOldest(CommandQueue queue) {
        synchronized (queue.lock) {
            if (queue.pending != null) {
                int last = queue.pending.size() - 1;
                if (last >= 0) {
                    // The entry is removed even when send throws, so a failing command is dropped
                    // rather than retried. send runs with lock held, so enqueue waits until it
                    // returns.
                    byte[] data = (byte[]) queue.pending.get(last);
                    try {
                        queue.send(data);
                    } catch (Exception e) {
                    }
                    queue.pending.remove(last);
                }
            }
        }
    }

    public final void shutdown() {
        synchronized (this.lock) {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            if (this.pending != null) {
                this.pending.clear();
                this.pending = null;
            }
        }
    }

    public final void enqueue(byte[] data) {
        synchronized (this.lock) {
            if (this.pending != null) {
                // When six or more commands are waiting, all are discarded first, so at most six
                // remain.
                if (this.pending.size() > 5) {
                    this.pending.clear();
                }
                this.pending.add(0, data);
            }
        }
    }
}
