/*
 * Queue whose send hands each payload to DeviceManager.sendToSelected, so data reaches only
 * enabled devices that have a connection.
 */
package com.daltezo.PX1802.led;

final class DataForwarder extends CommandQueue {
    final DeviceManager manager;

    DataForwarder(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void send(byte[] data) {
        manager.sendToSelected(data);
    }
}
