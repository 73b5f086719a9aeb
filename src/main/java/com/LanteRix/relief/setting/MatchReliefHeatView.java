/*
 * Callbacks the device list uses to request removing or connecting a device.
 */
package com.LanteRix.relief.setting;

import com.LanteRix.relief.model.ReliefDevice;

public interface MatchReliefHeatView {
    void removeDevice(ReliefDevice reliefDevice, String name);
    void connectClickedDevice(ReliefDevice reliefDevice);
}
