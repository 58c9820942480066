/*
 * Holds one charging session record: timing, energy, money, the pile and place it ran at, status
 * codes and an optional nested booking record. It only stores values. It overrides neither equals
 * nor hashCode, so two records are equal only when they are the same object, even if they share a
 * rid. Because it is Serializable, serializing it writes the nested BookingRecord along with its
 * own fields.
 */
package com.valsalin.hoocharge.entity.chargingrecord;

import com.valsalin.hoocharge.entity.BookingRecord;

import java.io.Serializable;

/**
 * 充电记录
 */
public class ChargingRecord implements Serializable {
    private String beginTime;
    private String carport;
    /**
     * chargeStatus and chargeStatusName are set independently, so nothing here keeps the name
     * matching the code; the same holds for status and completed.
     */
    private Integer chargeStatus;
    private String chargeStatusName;
    /**
     * Completed and reserving are Integer codes rather than booleans, so callers must compare them
     * to the values the data source uses and handle null.
     */
    private Integer completed;
    private Integer elapsedTime;
    /**
     * Energy is text while money is a Float, so any arithmetic on energy needs parsing first, and
     * either may be null when the source omitted it.
     */
    private String energy;
    private Float money;
    private Float noServerReturnFieldPrice;
    private String pid; // 电桩对外编号
    private Long placeId;
    private String placeName;
    private Integer reserving;
    /**
     * Serializing a record with a non-null reservingRecord succeeds only if BookingRecord is
     * itself serializable; otherwise Java throws NotSerializableException.
     */
    private BookingRecord reservingRecord;
    /**
     * Boxed ids such as rid, placeId and uid are null when unset. Comparing two of them with ==
     * checks references, so use equals or longValue to compare values.
     */
    private Long rid;
    private String startChargeSeq;
    private Integer status;
    private Long uid;
    private Integer worryFree;

    public String getBeginTime() {
        return beginTime;
    }

    public String getCarport() {
        return carport;
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public String getChargeStatusName() {
        return chargeStatusName;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public String getEnergy() {
        return energy;
    }

    public Float getMoney() {
        return money;
    }

    public Float getNoServerReturnFieldPrice() {
        return noServerReturnFieldPrice;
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

    public Integer getReserving() {
        return reserving;
    }

    public BookingRecord getReservingRecord() {
        return reservingRecord;
    }

    public Long getRid() {
        return rid;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUid() {
        return uid;
    }

    public Integer getWorryFree() {
        return worryFree;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCarport(String carport) {
        this.carport = carport;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setChargeStatusName(String chargeStatusName) {
        this.chargeStatusName = chargeStatusName;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public void setNoServerReturnFieldPrice(Float noServerReturnFieldPrice) {
        this.noServerReturnFieldPrice = noServerReturnFieldPrice;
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

    public void setReserving(Integer reserving) {
        this.reserving = reserving;
    }

    public void setReservingRecord(BookingRecord reservingRecord) {
        this.reservingRecord = reservingRecord;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setWorryFree(Integer worryFree) {
        this.worryFree = worryFree;
    }

}
