/*
 * Aggregates charging statistics for a uid: maximum and total energy, total and saved money, total
 * elapsed time and number of charges.
 */
package com.valsalin.hoocharge.entity;

public class ChargeSummary {

    /**
     * Energy and money figures are Float, while elapsed time and count are Long; all are boxed and
     * may be null, so unbox only after a null check.
     */
    private Float maxEnergy;
    private Float savedMoney;
    /**
     * The unit of the elapsed time is not fixed by this class.
     */
    private Long totalElapsedTime;
    private Float totalEnergy;
    private Float totalMoney;
    private Long totalTimes;
    private Long uid;

    public Float getMaxEnergy() {
        return maxEnergy;
    }

    public Float getSavedMoney() {
        return savedMoney;
    }

    public Long getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public Float getTotalEnergy() {
        return totalEnergy;
    }

    public Float getTotalMoney() {
        return totalMoney;
    }

    public Long getTotalTimes() {
        return totalTimes;
    }

    public Long getUid() {
        return uid;
    }

    public void setMaxEnergy(Float maxEnergy) {
        this.maxEnergy = maxEnergy;
    }

    public void setSavedMoney(Float savedMoney) {
        this.savedMoney = savedMoney;
    }

    public void setTotalElapsedTime(Long totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public void setTotalEnergy(Float totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public void setTotalMoney(Float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalTimes(Long totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
