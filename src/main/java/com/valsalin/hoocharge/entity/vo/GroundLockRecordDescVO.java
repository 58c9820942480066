/*
 * Holds a ground-lock record's description text and a finish flag; an unset flag reads as false,
 * and neither setter validates its input.
 */
package com.valsalin.hoocharge.entity.vo;

/**
 * 地锁记录详情VO.
 */
public class GroundLockRecordDescVO {
    private String desc;
    private boolean finish;

    public String getDesc() {
        return desc;
    }

    public boolean getFinish() {
        return finish;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
