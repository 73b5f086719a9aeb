// Stand-in for the Bluetooth LE peripherals around the phone (this machine has no radio and no
// ReliefHeat unit): the devices "in range" that the BleManager stand-in scans for, connects to and
// talks to. reset() brings back the default scene: two ReliefHeat units and one other device.
// A test or run changes them through here: find(mac) or unit(n), then setInRange(...) and, on a
// unit, setBattery(...) / setOnCharger(...).
package com.clj.fastble.sim;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SimDevice {
    /** What a connected device tells the phone; the BleManager stand-in gives one on connect. */
    public interface Link {
        void notify(String service, String characteristic, byte[] value);

        void lost();
    }

    private static final List<SimDevice> DEVICES = new ArrayList<>();

    static {
        reset();
    }

    public static void reset() {
        for (SimDevice device : DEVICES) {
            device.shutDown();
        }
        DEVICES.clear();
        DEVICES.add(new ReliefHeatUnit("C4:7F:51:00:00:01"));
        DEVICES.add(new ReliefHeatUnit("C4:7F:51:00:00:02"));
        DEVICES.add(new SimDevice("HR Monitor", "D0:2B:20:00:00:03"));
    }

    public static List<SimDevice> all() {
        return DEVICES;
    }

    public static SimDevice find(String mac) {
        for (SimDevice device : DEVICES) {
            if (device.mac.equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }

    /** The n-th ReliefHeat unit (0-based). */
    public static ReliefHeatUnit unit(int n) {
        for (SimDevice device : DEVICES) {
            if (device instanceof ReliefHeatUnit && n-- == 0) {
                return (ReliefHeatUnit) device;
            }
        }
        return null;
    }

    private final String name;
    private final String mac;
    private boolean inRange = true;
    protected Link link;

    public SimDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public boolean isInRange() {
        return inRange;
    }

    /** Out of range drops a connection: the phone sees the link lost. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && link != null) {
            Link lost = link;
            link = null;
            lost.lost();
        }
    }

    public boolean isConnected() {
        return link != null;
    }

    public boolean isLinkedTo(Link link) {
        return this.link == link;
    }

    public void connected(Link link) {
        this.link = link;
    }

    public void disconnected() {
        link = null;
    }

    /** The advertisement: flags, complete local name, manufacturer-specific data (type 0xFF). */
    public byte[] scanRecord() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] data = manufacturerData();
        ByteBuffer record = ByteBuffer.allocate(62);
        record.put(new byte[]{2, 0x01, 0x06});
        record.put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes);
        record.put((byte) (data.length + 1)).put((byte) 0xFF).put(data);
        return record.array();
    }

    /** Company id (little-endian) and the device's own bytes. */
    protected byte[] manufacturerData() {
        return new byte[]{(byte) 0xE0, 0x00, 0x01, 0x02};
    }

    public int rssi() {
        return -62;
    }

    /** op: 'w' write, 'n' notify, 'r' read. A plain device offers nothing. */
    public boolean supports(String service, String characteristic, char op) {
        return false;
    }

    public void write(String service, String characteristic, byte[] data) {
    }

    public byte[] read(String service, String characteristic) {
        return null;
    }

    protected void shutDown() {
        link = null;
    }
}
