package com.valsalin.hoocharge.entity;

/**
 * A rate slot of a place; original holds the undiscounted prices when there is a discount.
 */
public class PlaceRateEntity extends PlaceRateItemEntity {
    private PlaceRateEntity original;

    public PlaceRateEntity getOriginal() {
        return original;
    }
}
