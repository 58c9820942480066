/*
 * Holds a start time, an end time, an opened flag and a uid, with plain accessors and no range
 * checks.
 */
package com.valsalin.hoocharge.entity;

public class MoveCarNotDisturb {

    /**
     * All three are boxed Integer values, so each may be null; opened is a numeric code rather
     * than a boolean.
     */
    private Integer endTime;
    private Integer opened;
    private Integer startTime;
    private Long uid;

    public Integer getEndTime() {
        return endTime;
    }

    public Integer getOpened() {
        return opened;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public Long getUid() {
        return uid;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public void setOpened(Integer opened) {
        this.opened = opened;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
