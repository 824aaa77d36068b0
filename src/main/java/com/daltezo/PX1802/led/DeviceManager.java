/*
 * Process-wide registry of devices and their connections. init builds a new singleton from
 * discovered DeviceInfo items, turning each into a DeviceConfig. It also starts a static
 * DataForwarder queue whose RefreshTimerTask runs every 60 ms, and broadcastData feeds that queue.
 * Connecting, sending and the selection queries take the static deviceLock, and both maps use the
 * device name as key, which is also the host given to each DeviceConnection. DeviceStateListener
 * writes results back into the configs and calls notifyChange.
 */
package com.daltezo.PX1802.led;

import com.daltezo.PX1802.Common.AppPreferences;
import com.daltezo.PX1802.Model.DeviceConfig;
import com.daltezo.PX1802.Model.DeviceInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Timer;

public final class DeviceManager extends Observable {

    /**
     * Assigned only in init, so getInstance returns null until init has run.
     */
    private static DeviceManager instance = null;

    private static Object instanceLock = new Object();

    /**
     * Static, so it guards the maps of whichever instance is current.
     */
    private static Object deviceLock = new Object();

    /**
     * Maps a device name to its live DeviceConnection. A name gets an entry only through connect,
     * and insertion order sets the order in which sendToAll writes.
     */
    private LinkedHashMap connections = new LinkedHashMap();

    /**
     * Maps a device name to its DeviceConfig, filled by init. The enabled flag on each config is
     * the selection.
     */
    HashMap devices = new HashMap();

    /**
     * One listener shared by every connection this manager opens.
     */
    DeviceConnectionListener listener = new DeviceStateListener(this);

    /**
     * Replaces the singleton on every call. The previous one's connections are closed and any
     * previous transport is shut down first so its timer stops before a new one starts. Devices
     * are keyed by name, so a later entry with a duplicate name replaces the earlier one.
     */
    public static DeviceManager init(Collection infoList) {
        synchronized (instanceLock) {
            if (instance != null) {
                instance.disconnectAll();
            }
            instance = new DeviceManager();
            if (transport != null) {
                transport.shutdown();
            }
            transport = new DataForwarder(instance);
            transport.timer = new Timer();
            transport.pending = new ArrayList();
            // Starts at once and repeats every 60 ms on a Timer created without the daemon flag.
            transport.timer.schedule(new RefreshTimerTask(transport), 0, 60);
            synchronized (deviceLock) {
                for (Object item : infoList) {
                    DeviceInfo deviceInfo = (DeviceInfo) item;
                    String devName = deviceInfo.getName();
                    String serial = deviceInfo.getDescription();
                    DeviceConfig config = new DeviceConfig();
                    config.setName(devName);
                    config.setSerial(serial);
                    // The address comes from preferences keyed by the serial, which is the
                    // DeviceInfo description.
                    config.setAddress(AppPreferences.getInstance().getString(serial));
                    config.setModel(deviceInfo.getCode());
                    instance.devices.put(devName, config);
                }
            }
        }

        return instance;
    }

    public static DeviceManager getInstance() {
        return instance;
    }

    /**
     * Static and shared by all instances; null after disconnectAll until the next init.
     */
    private static CommandQueue transport;

    public static void broadcastData(byte[] data) {
        // Only enqueues. DataForwarder.send is the step that writes to devices.
        transport.enqueue(data);
    }

    /**
     * Matches names ignoring case by a linear scan, unlike the exact-key lookups elsewhere.
     * Returns null when nothing matches.
     */
    final public DeviceConfig findDevice(String name) {
        synchronized (deviceLock) {
            Iterator it = devices.values().iterator();
            while (it.hasNext()) {
                DeviceConfig config = (DeviceConfig) it.next();
                if (config.getName().equalsIgnoreCase(name)) {
                    return config;
                }
            }
        }
        return null;
    }

    final public void sendToDevice(String to, byte[] data) {
        synchronized (deviceLock) {
            // Exact name match; a name with no connection is skipped silently.
            DeviceConnection connection = (DeviceConnection) connections.get(to);
            if (connection != null) {
                connection.send(data);
            }
        }
    }

    final public void sendToAll(byte[] data) {
        synchronized (deviceLock) {
            Iterator it = connections.values().iterator();
            while (it.hasNext()) {
                DeviceConnection connection = (DeviceConnection) it.next();
                connection.send(data);
            }
        }
    }

    /**
     * Sends only to configs marked enabled that also have a connection. An enabled device that was
     * never connected is skipped.
     */
    final public void sendToSelected(byte[] data) {
        synchronized (deviceLock) {
            Iterator iterator = devices.values().iterator();
            while (iterator.hasNext()) {
                DeviceConfig config = (DeviceConfig) iterator.next();
                if (!config.enabled) {
                    continue;
                }
                DeviceConnection connection = (DeviceConnection) connections.get(config.getName());
                if (connection != null) {
                    connection.send(data);
                }
            }
        }
    }

    final public void unselectAll() {
        synchronized (deviceLock) {
            Iterator iterator = devices.values().iterator();
            while (iterator.hasNext()) {
                DeviceConfig config = (DeviceConfig) iterator.next();
                config.enabled = false;
            }
        }
    }

    final public void connect(String name) {
        synchronized (deviceLock) {
            // Any earlier connection under this name is closed before its entry is replaced.
            DeviceConnection connection = (DeviceConnection) connections.get(name);
            if (connection != null) {
                connection.disconnect();
            }
            connection = new DeviceConnection(name);
            // The listener is set before connect so every posted result finds it.
            connection.listener = this.listener;
            connection.connect();
            connections.put(name, connection);
        }
    }

    /**
     * Returns the current map's live view without copying. After disconnectAll swaps in a new map,
     * a view taken earlier still shows the old map.
     */
    final public Collection getDevices() {
        return devices.values();
    }

    /**
     * Returns a new list that stays valid after the lock is released.
     */
    final public ArrayList getSelectedDevices() {
        ArrayList selected = new ArrayList();
        synchronized (deviceLock) {
            Iterator iterator = devices.values().iterator();
            while (iterator.hasNext()) {
                DeviceConfig config = (DeviceConfig) iterator.next();
                if (config.enabled) {
                    selected.add(config);
                }
            }
        }
        return selected;
    }

    final public ArrayList getSelectedNames() {
        ArrayList selected = new ArrayList();
        synchronized (deviceLock) {
            Iterator iterator = devices.values().iterator();
            while (iterator.hasNext()) {
                DeviceConfig config = (DeviceConfig) iterator.next();
                if (config.enabled) {
                    selected.add(config.getName());
                }
            }
        }
        return selected;
    }

    /**
     * Uses the first selected device. HashMap order is unspecified, so with several selected the
     * pick is arbitrary. Returns typeUnknown when none is selected.
     */
    final public int getMode() {
        ArrayList devices = getSelectedDevices();
        if (devices.size() > 0) {
            DeviceConfig config = (DeviceConfig) devices.get(0);
            return config.getDeviceType();
        }
        return DeviceConfig.typeUnknown;
    }

    /**
     * Null unless exactly one device is registered; whether that device is enabled is not checked.
     */
    final public DeviceConfig getSingleDevice() {
        synchronized (deviceLock) {
            if (devices.size() != 1) {
                return null;
            }
            return (DeviceConfig) devices.values().iterator().next();
        }
    }

    /**
     * Connects every registered device afresh through connect, which closes the connection a name
     * held before.
     */
    final public void reconnectAll() {
        // connect takes deviceLock again. Java monitors are reentrant, so the nested lock does not
        // block.
        synchronized (deviceLock) {
            Iterator iterator = devices.values().iterator();
            while (iterator.hasNext()) {
                DeviceConfig config = (DeviceConfig) iterator.next();
                connect(config.getName());
            }
        }
    }

    /**
     * Besides closing every connection, this drops all registered devices and stops the shared
     * queue, which stays null until init runs again.
     */
    final synchronized public void disconnectAll() {
        if (transport != null) {
            transport.shutdown();
            transport = null;
        }

        synchronized (deviceLock) {
            if (connections != null) {
                Iterator iterator = connections.values().iterator();
                while (iterator.hasNext()) {
                    DeviceConnection connection = (DeviceConnection) iterator.next();
                    connection.disconnect();
                }
                connections = new LinkedHashMap();
                devices = new HashMap();
            }
        }
    }

    /**
     * Observable.notifyObservers does nothing unless setChanged has set the changed flag first.
     */
    final public void notifyChange() {
        setChanged();
        notifyObservers();
    }

}
