package com.LanteRix.relief.managers.connection.utils;

public class ByteUtils {

    /** Two bytes, big-endian, as an unsigned value: {0x01, 0x02} gives 0x0102. */
    public static int getIntFrom2ByteArray(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
