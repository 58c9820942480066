/*
 * Holds the state of one charging session as plain getters and setters with no logic, and is
 * carried as the data of ChargingDataResponse. Readings such as electric, energy, power and
 * voltage, and the times beginTime, endTime and started, are Strings, so callers must parse them
 * before doing arithmetic or comparisons. Every numeric field is boxed, so an absent value stays
 * null, and unboxing it throws NullPointerException. The three nested types are inner classes, not
 * static ones, so each instance holds a hidden reference to an enclosing ChargingData, and
 * serializing one also writes out that enclosing object.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class ChargingData implements Serializable {
    /**
     * Stored exactly as given; no time format is parsed or checked here, and the same holds for
     * endTime and started.
     */
    private String beginTime;
    /**
     * chargeStatus and status are separate Integer codes that are set independently, so neither is
     * derived from the other and each must be read on its own.
     */
    private Integer chargeStatus;
    private Integer completed;
    private Integer creditPaymentMark;
    private Integer elapsedTime;
    /**
     * Held as a String, as are energy, power and voltage, whereas ChargingPileCurrent keeps
     * electricity, energy and voltage as Float, so convert before comparing values from the two
     * classes.
     */
    private String electric;
    private String endTime;
    private String energy;
    /**
     * A single Extra rather than a list, so only one name and value pair fits per session.
     */
    private Extra extra;
    private Integer integral;
    private Integer limited;
    /**
     * limitedBalance, money, packageConsumeMoney and userConsumeMoney are separate boxed Floats;
     * none is computed from the others here.
     */
    private Float limitedBalance;
    private Float money;
    private Float packageConsumeMoney;
    private String packageName;
    private String pid;
    private String power;
    private String reason;
    private String remark;
    private String reserving;
    /**
     * rid, timestamp and uid are boxed Longs and stay null until set.
     */
    private Long rid;
    private String startChargeSeq;
    private String started;
    private Integer status;
    private Integer stopReason;
    /**
     * The unit of this Long is not fixed by this class, which only stores and returns it.
     */
    private Long timestamp;
    private Long uid;
    /**
     * The path to the deepest data is usePackage.getMeta().getTitle(), and each step can return
     * null, so each step needs its own null check.
     */
    private UsePackageEntity usePackage;
    private Float userConsumeMoney;
    private String voltage;
    private Integer worryFree;

    public String getBeginTime() {
        return beginTime;
    }

    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getCreditPaymentMark() {
        return creditPaymentMark;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public String getElectric() {
        return electric;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnergy() {
        return energy;
    }

    public Extra getExtra() {
        return extra;
    }

    public Integer getIntegral() {
        return integral;
    }

    public Integer getLimited() {
        return limited;
    }

    public Float getLimitedBalance() {
        return limitedBalance;
    }

    public Float getMoney() {
        return money;
    }

    public Float getPackageConsumeMoney() {
        return packageConsumeMoney;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPid() {
        return pid;
    }

    public String getPower() {
        return power;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getReserving() {
        return reserving;
    }

    public Long getRid() {
        return rid;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public String getStarted() {
        return started;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStopReason() {
        return stopReason;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getUid() {
        return uid;
    }

    public UsePackageEntity getUsePackage() {
        return usePackage;
    }

    public Float getUserConsumeMoney() {
        return userConsumeMoney;
    }

    public String getVoltage() {
        return voltage;
    }

    public Integer getWorryFree() {
        return worryFree;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public void setCreditPaymentMark(Integer creditPaymentMark) {
        this.creditPaymentMark = creditPaymentMark;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setLimited(Integer limited) {
        this.limited = limited;
    }

    public void setLimitedBalance(Float limitedBalance) {
        this.limitedBalance = limitedBalance;
    }

    public void setMoney(Float money) {
        this.money = money;
    }

    public void setPackageConsumeMoney(Float packageConsumeMoney) {
        this.packageConsumeMoney = packageConsumeMoney;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReserving(String reserving) {
        this.reserving = reserving;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStopReason(Integer stopReason) {
        this.stopReason = stopReason;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUsePackage(UsePackageEntity usePackage) {
        this.usePackage = usePackage;
    }

    public void setUserConsumeMoney(Float userConsumeMoney) {
        this.userConsumeMoney = userConsumeMoney;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setWorryFree(Integer worryFree) {
        this.worryFree = worryFree;
    }

    /**
     * Because Extra is an inner class, creating one needs an existing ChargingData, written as
     * chargingData.new Extra(); name and value start null.
     */
    public class Extra implements Serializable{
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Within this code it is reached only through UsePackageEntity.getMeta; maxTimes and nature
     * are boxed and may be null.
     */
    public class MetaEntity implements Serializable{
        private Integer maxTimes;
        private Integer nature;
        private String title;

        public Integer getMaxTimes() {
            return maxTimes;
        }

        public Integer getNature() {
            return nature;
        }

        public String getTitle() {
            return title;
        }

        public void setMaxTimes(Integer maxTimes) {
            this.maxTimes = maxTimes;
        }

        public void setNature(Integer nature) {
            this.nature = nature;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * end is a boxed Long and times a boxed Integer; nothing here compares times with
     * meta.getMaxTimes(), so any such limit has to be checked by the caller.
     */
    public class UsePackageEntity implements Serializable{
        private Long end;
        private MetaEntity meta;
        private Integer times;

        public Long getEnd() {
            return end;
        }

        public MetaEntity getMeta() {
            return meta;
        }

        public Integer getTimes() {
            return times;
        }

        public void setEnd(Long end) {
            this.end = end;
        }

        public void setMeta(MetaEntity meta) {
            this.meta = meta;
        }

        public void setTimes(Integer times) {
            this.times = times;
        }
    }
}
