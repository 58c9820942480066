/*
 * Holds one reading of a charging pile's live state as plain getters and setters with no logic.
 * electricity, energy and voltage are Floats, while soc is a String, so soc must be parsed before
 * any numeric use. Status is spread over several Integer codes, pileStatus, spearStatus, status
 * and online, with statusName as text, and this class never derives one of them from another. All
 * numbers are boxed, so they stay null when not set, and unboxing a null one throws
 * NullPointerException.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class ChargingPileCurrent {

    private Integer alarm;
    private Float electricity;
    private Float energy;
    /**
     * lastModified, onlineTime and time are raw Strings with no format checked here.
     */
    private String lastModified;
    private Integer online;
    private String onlineTime;
    private String pid;
    private Integer pileStatus;
    private String soc;
    private Integer spearStatus;
    private Integer status;
    private String statusName;
    private String time;
    /**
     * Spelled timeStamp, with a capital S, unlike timestamp in ChargingData, so the bean property
     * names differ (getTimeStamp here, getTimestamp there); its unit is not fixed here.
     */
    private Long timeStamp;
    private Float voltage;

    public Integer getAlarm() {
        return alarm;
    }

    public Float getElectricity() {
        return electricity;
    }

    public Float getEnergy() {
        return energy;
    }

    public String getLastModified() {
        return lastModified;
    }

    public Integer getOnline() {
        return online;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getPid() {
        return pid;
    }

    public Integer getPileStatus() {
        return pileStatus;
    }

    public String getSoc() {
        return soc;
    }

    public Integer getSpearStatus() {
        return spearStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTime() {
        return time;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public Float getVoltage() {
        return voltage;
    }

    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }

    public void setElectricity(Float electricity) {
        this.electricity = electricity;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPileStatus(Integer pileStatus) {
        this.pileStatus = pileStatus;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public void setSpearStatus(Integer spearStatus) {
        this.spearStatus = spearStatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setVoltage(Float voltage) {
        this.voltage = voltage;
    }
}
