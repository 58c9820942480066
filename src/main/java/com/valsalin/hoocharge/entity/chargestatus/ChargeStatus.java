/*
 * Carries the latest charge state of a session. The pid and rid fields say which session it
 * belongs to, and started, completed and chargeStatus are integer codes. The nested Value class
 * lists the known values of those codes. ChargeStatusRecord exposes one instance as lastRecord.
 */
package com.valsalin.hoocharge.entity.chargestatus;

public class ChargeStatus {
    /**
     * These codes are boxed and may be null, so unboxing one to compare it with a Value constant
     * throws NullPointerException when the field was never set.
     */
    private Integer chargeStatus;
    private Integer completed;
    private String pid;
    private Long rid;
    private Integer started;

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public Integer getCompleted() {
        return completed;
    }

    public String getPid() {
        return pid;
    }

    public Long getRid() {
        return rid;
    }

    public Integer getStarted() {
        return started;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setStarted(Integer started) {
        this.started = started;
    }

    /**
     * Constants for the integer fields: started and completed use 0 for no and 1 for yes, and
     * chargeStatus uses 0 to 6 and 9, leaving 7 and 8 without a name.
     */
    public static class Value {
        public static final int STARTED_NO = 0;
        public static final int STARTED_YES = 1;

        public static final int COMPLETED_NO = 0;
        public static final int COMPLETED_YES = 1;

        public static final int CHARGE_STATUS_CHARGING = 0;
        public static final int CHARGE_STATUS_FULL = 1;
        public static final int CHARGE_STATUS_END_NORMAL = 2;
        public static final int CHARGE_STATUS_END_ABNORMAL = 3;
        public static final int CHARGE_STATUS_LOCKED = 4;
        public static final int CHARGE_STATUS_TIME_OUT_END = 5;
        public static final int CHARGE_STATUS_PAUSE = 6;
        public static final int CHARGE_STATUS_UNCHARGED = 9;

    }
}
