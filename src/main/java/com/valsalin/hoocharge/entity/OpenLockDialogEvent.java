/*
 * Bundles a lock id, place id, place name and carport number into one object. The constructor
 * fills all four together, and setters can change any of them later; no value is checked, so each
 * may be null.
 */
package com.valsalin.hoocharge.entity;

public class OpenLockDialogEvent {
    private String lid;
    private Long placeId;
    private String placeName;
    private String carportNo;

    /**
     * There is no no-argument constructor, so every instance is built with all four values at
     * once, in this order; nulls are accepted.
     */
    public OpenLockDialogEvent(String lid, Long placeId, String placeName, String carportNo) {
        this.lid = lid;
        this.placeId = placeId;
        this.placeName = placeName;
        this.carportNo = carportNo;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public String getLid() {
        return lid;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setCarportNo(String carportNo) {
        this.carportNo = carportNo;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
