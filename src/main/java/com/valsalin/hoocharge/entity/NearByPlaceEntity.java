/*
 * Pairs a place id with its name; both are boxed, so either may be null.
 */
package com.valsalin.hoocharge.entity;

public class NearByPlaceEntity {
    private Long placeId;
    private String placeName;

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }
}
