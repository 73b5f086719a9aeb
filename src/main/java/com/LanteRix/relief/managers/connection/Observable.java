/*
 * Declares the registration and broadcast contract for connection events: add and delete methods
 * for each listener kind from Observer, and notify methods that an implementation forwards to the
 * matching listeners. ObserverManager implements it, and ExecutorManager reaches
 * notifyBatteryLevel through it.
 */
package com.LanteRix.relief.managers.connection;

import com.LanteRix.relief.model.ReliefDevice;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface Observable {
    public void addObserver(Observer obj);

    public void addListObserver(Observer.DeviceList obj);

    public void addBatteryObserver(Observer.DeviceBattery obj);

    public void addChargerObserver(Observer.ChargerStatus obj);

    public void addSessionObserver(Observer.SessionStatus obj);

    public void addBluetoothObserver(Observer.BluetoothStatus obj);

    public void addSessionExistanceObserver(Observer.SessionExistance obj);

    public void deleteObserver(Observer obj);

    public void deleteListObserver(Observer.DeviceList obj);

    public void deleteBatteryObserver(Observer.DeviceBattery obj);

    public void deleteChargerObserver(Observer.ChargerStatus obj);

    public void deleteSessionObserver(Observer.SessionStatus obj);

    public void deleteSessionExistanceObserver(Observer.SessionExistance obj);

    public void deleteBluetoothObserver(Observer.BluetoothStatus obj);

    /**
     * Connection lifecycle events go to plain Observer listeners; each one except
     * notifyStartConnection carries the BleDevice involved.
     */
    public void notifyConnected(BleDevice bleDevice);

    public void notifyStartConnection();

    public void notifyDisconnect(BleDevice bleDevice, boolean isActiveDisConnected);

    public void notifyConnectionFailed(BleDevice bleDevice, String message);

    /**
     * There are two forms of scan result: one with raw BLE devices only, and one that also carries
     * the ReliefDevice list.
     */
    public void notifyScanResult(List<BleDevice> bleDevices);

    public void notifyScanResult(List<BleDevice> bleDevices, List<ReliefDevice> reliefDevices);

    public void notifyBatteryLevel(int batteryLevel);

    public void notifyVerified(BleDevice bleDevice);

    public void notifyChargerStatusChanged(boolean connected);

    public void notifySessionStarted();

    public void notifySessionEnded();

    public void notifySessionNotFound();

    public void notifySessionFound();

    public void notifySessionIDFound(int sessionID);

    public void notifyBluetoothStatusChanged(boolean isEnable);

    /**
     * These two carry no data; in ObserverManager they reach every BluetoothStatus listener, not
     * just one.
     */
    public void notifyAddBluetoothReceiver();

    public void notifyRemoveBluetoothReceiver();

}
