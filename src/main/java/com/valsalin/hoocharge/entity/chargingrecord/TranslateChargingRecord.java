/*
 * Groups a charging record with a ChargingData value and a PileDetailEntity so they travel as one
 * object. Since it is Serializable, serializing it writes all three non-null fields, which
 * succeeds only if each of their classes is serializable.
 */
package com.valsalin.hoocharge.entity.chargingrecord;

import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.PileDetailEntity;

import java.io.Serializable;

public class TranslateChargingRecord implements Serializable {
    private ChargingData data;
    private PileDetailEntity entity;
    private ChargingRecord record;

    public ChargingData getData() {
        return data;
    }

    public PileDetailEntity getEntity() {
        return entity;
    }

    public ChargingRecord getRecord() {
        return record;
    }

    public void setData(ChargingData data) {
        this.data = data;
    }

    public void setEntity(PileDetailEntity entity) {
        this.entity = entity;
    }

    public void setRecord(ChargingRecord record) {
        this.record = record;
    }

}
