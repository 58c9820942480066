/*
 * Holds one car model as an id and a name; CarBrand groups these in its autoModelList array.
 */
package com.valsalin.hoocharge.entity.car;

public class CarModel {
    private Long autoModelId;
    private String modelName;

    public Long getAutoModelId() {
        return autoModelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setAutoModelId(Long autoModelId) {
        this.autoModelId = autoModelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
