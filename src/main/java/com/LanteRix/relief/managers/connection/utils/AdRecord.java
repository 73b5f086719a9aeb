package com.LanteRix.relief.managers.connection.utils;

/**
 * The data of one record of a BLE advertisement: [length][type][data...].
 */
public class AdRecord {
    private final byte[] data;

    public AdRecord(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
