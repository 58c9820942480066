/*
 * Describes a vehicle by model ID, brand, model name and plate number, together with the owning
 * uid.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

/**
 * Java serialization derives the version ID from the class shape, since none is declared here, so
 * adding or removing fields changes it and breaks reading data written before.
 */
public class CarInfo implements Serializable {

    private Long autoModelId;
    private String brandName;
    private String modelName;
    private String plateNumber;
    private Long uid;

    public Long getAutoModelId() {
        return autoModelId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public Long getUid() {
        return uid;
    }

    public void setAutoModelId(Long autoModelId) {
        this.autoModelId = autoModelId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
