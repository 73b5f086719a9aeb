package com.LanteRix.relief.managers.connection.utils;

import android.util.SparseArray;

/**
 * The records of one advertisement, by type (255 is the manufacturer specific data).
 */
public class AdRecordStore {
    private final SparseArray<AdRecord> records;

    public AdRecordStore(SparseArray<AdRecord> records) {
        this.records = records;
    }

    /** The record of this type, or null. */
    public AdRecord getRecord(int type) {
        return records.get(type);
    }
}
