/*
 * Callback interfaces for connection events. The outer interface receives connection lifecycle
 * calls, and each nested interface covers one other event kind, so a listener registers through
 * Observable only for what it needs.
 */
package com.LanteRix.relief.managers.connection;

import com.LanteRix.relief.model.ReliefDevice;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface Observer {
    public void connected(BleDevice bleDevice);
    public void startConnecting();
    /**
     * isActiveDisConnected is passed through unchanged from the notifyDisconnect caller.
     */
    public void disConnected(BleDevice bleDevice, boolean isActiveDisConnected);
    public void connectionFailed(BleDevice bleDevice, String message);
    public void verified(BleDevice bleDevice);

    public interface DeviceList {
        public void scanResult(List<BleDevice> bleDevices);
        public void scanResult(List<BleDevice> bleDevices, List<ReliefDevice> reliefDevices);
    }

    public interface DeviceBattery {
        /**
         * Receives the first byte of the Battery Level characteristic, as read by ExecutorManager.
         */
        public void batteryLevel(int batteryLevel);
    }

    public interface ChargerStatus {
        public void chargerStatusChanged(boolean connected);
    }

    public interface SessionStatus {
        public void sessionStarted();
        public void sessionEnded();
    }

    public interface BluetoothStatus {
        public void bluetoothStatusChanged(boolean enabled);
        public void addBluetoothReceiver();
        public void removeBluetoothReceiver();
    }

    public interface SessionExistance {
        public void sessionNotFound();
        public void sessionFound();
        public void sessionIDFound(int sessionID);
    }
}
