/*
 * Pairs a user id with a place id. The no-argument constructor leaves both fields null, and the
 * other constructor sets both.
 */
package com.valsalin.hoocharge.entity;

public class CollectedPlace {
    private Long uid;
    private Long placeId;

    public CollectedPlace() {
    }

    public Long getPlaceId() {
        return placeId;
    }

    public Long getUid() {
        return uid;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * The arguments come in the order uid, then placeId; both are Long, so swapping them still
     * compiles.
     */
    public CollectedPlace(Long uid,Long placeId) {
        this.uid = uid;
        this.placeId = placeId;
    }
}
