/*
 * Keeps one process-wide GroundLockRecord in an ObservableField, so data-binding observers see
 * each set and the null written by clear.
 */
package com.valsalin.hoocharge.common.cache;

import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;

/**
 * 描　述:地桩状态记录缓存
 */
public class GroundLockRecordCache {
    private static ObservableField<GroundLockRecord> groundLockRecord = new ObservableField<>();

    public static void clear() {
        groundLockRecord.set(null);
    }

    public static ObservableField<GroundLockRecord> getGroundLockRecord() {
        // Recreates the field only if it is null; clear keeps the same field object.
        if (groundLockRecord == null) {
            groundLockRecord = new ObservableField<>();
        }
        return groundLockRecord;
    }
}
