/*
 * Plain holder pairing a place (id and name) and a seat id with a lock state and a parking state,
 * exposed through getters and setters with no logic.
 */
package com.valsalin.hoocharge.entity;

public class LockParkingEntity {

    /**
     * Both states are boxed Integer codes with no meaning defined here, so either may be null and
     * must be checked before unboxing.
     */
    private Integer lockState;
    private Integer parkingState;
    private Long placeId;
    private String placeName;
    private String seatId;

    public Integer getLockState() {
        return lockState;
    }

    public Integer getParkingState() {
        return parkingState;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setLockState(Integer lockState) {
        this.lockState = lockState;
    }

    public void setParkingState(Integer parkingState) {
        this.parkingState = parkingState;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }
}
