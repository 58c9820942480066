/*
 * Holds a carport number, a pid, a place id and a place name for one record, with plain accessors
 * and no logic.
 */
package com.valsalin.hoocharge.entity;

public class LockPileInfoEntity {

    private String carportNo;
    private String pid;
    /**
     * placeId is a boxed Long, so it is null when absent rather than 0.
     */
    private Long placeId;
    private String placeName;

    public String getCarportNo() {
        return carportNo;
    }

    public String getPid() {
        return pid;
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

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
