package com.LanteRix.relief.managers.connection.utils;

import android.util.SparseArray;

import java.util.Arrays;

public class AdRecordUtils {

    /**
     * Splits a scan record into its [length][type][data...] records, keyed by type. Parsing stops
     * at a zero length (the padding) or a record that runs past the end; a later record of a type
     * replaces an earlier one.
     */
    public static SparseArray<AdRecord> parseScanRecordAsSparseArray(byte[] scanRecord) {
        SparseArray<AdRecord> records = new SparseArray<>();
        if (scanRecord == null) {
            return records;
        }
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            records.put(type, new AdRecord(Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length)));
            index += length + 1;
        }
        return records;
    }
}
