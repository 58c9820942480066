/*
 * Models one charging pile as carried by ChargingPileResponse and PileList. It holds identity
 * (pid, serialNo, placeId), location text, electrical readings, fees, payment way, status codes
 * with display names, ground-lock state and a booked flag. Equality and hashing rest on pid alone,
 * so two piles with the same pid but different readings are equal and collapse to one entry in a
 * HashSet or HashMap key. The nested Value class names the codes used by chargeMode and status.
 * Because it implements Serializable, any non-null field whose type is not serializable, such as a
 * GroundLockStatus that isn't, makes writing the instance out fail.
 */
package com.valsalin.hoocharge.entity.chargingpile;

import com.valsalin.hoocharge.entity.groundlock.GroundLockStatus;

import java.io.Serializable;

public class ChargingPile implements Serializable {
    private Integer movable;
    /**
     * Nothing in this class keeps reserveMark and isBooked in step; each is set and read on its
     * own.
     */
    private Integer reserveMark;// "设计字段，0 无预约 1 有预约"

    private String paidNorm;
    /**
     * Like chargeMode, currentType, pileCurrentStatus, status and type, this code has a matching
     * Name string. The class never derives one from the other, so the caller or deserializer must
     * fill both.
     */
    private Integer payWay;
    private String payWayName;

    private String activityInfo;//"活动信息，摘要描述",
    private String carportNo;//车位编号
    private Integer chargeMode;//"充电模式，0快充，1慢充",
    private String chargeModeName;
    private Float cost;// :"充电费用合计, 千瓦/小时"
    private Integer currentType;//"电流类型，0国标1国网",
    private String currentTypeName;
    private Float electricity;// "充电电量，单位度"

    private String pid;
    /**
     * Unlike status and chargeMode, these codes have no named constants in Value.
     */
    private Integer pileCurrentStatus;//"桩当前状态，充电中、等待用户操作、故障。0出租、1未出租、2故障"
    private String pileCurrentStatusName;
    private GroundLockStatus pileLockStatus;//地锁状态，Powered锁点，Running解锁中，Online上升到位，Otical光电头感应，Locking降地锁中
    private Long placeId;
    private String placeName;
    private Float power;// "功率，单位kw",
    /**
     * The fee totals rateFee and serviceFee are strings while cost is a Float, so adding them
     * together needs parsing first.
     */
    private String rateFee;//  "电量费用合计",
    private String remark;// "备注",
    /**
     * Held as a String here, whereas ChargeStatus stores rid as a Long, so matching the two needs
     * a conversion.
     */
    private String rid;// "充电记录id，即trade_flow表的id",
    private String serialNo;// "序列号，充电桩管理云通讯协议通用"

    private String serviceFee;// "服务费合计, 千瓦/小时"
    private Integer status;//"桩状态, 0正常，1故障，2废弃，3拆除",
    private String statusName;
    private Integer type;// "类型，0独占1共享",
    private String typeName;
    private Float voltage;//"电压，单位v"

    /**
     * A primitive, so it defaults to false when no value is supplied. The accessor pair isBooked
     * and setBooked gives it the bean property name booked.
     */
    private boolean isBooked;

    @Override
    public boolean equals(Object o) {
        // A null argument is never equal, as the equals contract requires.
        if (o == null) {
            return false;
        }

        // Identity shortcut: the same object is always equal to itself, whatever its pid.
        if (o == this) {
            return true;
        }

        // Requires an exact class match, so a subclass instance is never equal to a ChargingPile
        // even when the pid matches.
        if (o.getClass() != getClass()) {
            return false;
        }

        // A null pid on either side is compared as "", so it matches another pile whose pid is
        // empty or null.
        String otherPid = ((ChargingPile) o).getPid();
        return (this.getPid() == null ? "" : this.getPid()).equals(otherPid == null ? "" : otherPid);
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public Integer getChargeMode() {
        return chargeMode;
    }

    public String getChargeModeName() {
        return chargeModeName;
    }

    public Float getCost() {
        return cost;
    }

    public Integer getCurrentType() {
        return currentType;
    }

    public String getCurrentTypeName() {
        return currentTypeName;
    }

    public Float getElectricity() {
        return electricity;
    }

    public Integer getMovable() {
        return movable;
    }

    public String getPaidNorm() {
        return paidNorm;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public String getPid() {
        return pid;
    }

    public Integer getPileCurrentStatus() {
        return pileCurrentStatus;
    }

    public String getPileCurrentStatusName() {
        return pileCurrentStatusName;
    }

    public GroundLockStatus getPileLockStatus() {
        return pileLockStatus;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public Float getPower() {
        return power;
    }

    public String getRateFee() {
        return rateFee;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getReserveMark() {
        return reserveMark;
    }

    public String getRid() {
        return rid;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Float getVoltage() {
        return voltage;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals. A null pid hashes to 31 + 0 = 31 and an empty pid to 31 +
        // "".hashCode() = 31 + 0 = 31, matching the rule that null and empty pids are equal.
        // Because only pid counts, changing pid while the pile sits in a hash set or map leaves it
        // stored under its old hash.
        return 31 + (this.getPid() == null ? 0 : this.getPid().hashCode());
    }

    public boolean isBooked() {
        return isBooked;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setBooked(boolean booked) {
        isBooked = booked;
    }

    public void setCarportNo(String carportNo) {
        this.carportNo = carportNo;
    }

    public void setChargeMode(Integer chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setChargeModeName(String chargeModeName) {
        this.chargeModeName = chargeModeName;
    }

    public void setCost(Float cost) {
        this.cost = cost;
    }

    public void setCurrentType(Integer currentType) {
        this.currentType = currentType;
    }

    public void setCurrentTypeName(String currentTypeName) {
        this.currentTypeName = currentTypeName;
    }

    public void setElectricity(Float electricity) {
        this.electricity = electricity;
    }

    public void setMovable(Integer movable) {
        this.movable = movable;
    }

    public void setPaidNorm(String paidNorm) {
        this.paidNorm = paidNorm;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPileCurrentStatus(Integer pileCurrentStatus) {
        this.pileCurrentStatus = pileCurrentStatus;
    }

    public void setPileCurrentStatusName(String pileCurrentStatusName) {
        this.pileCurrentStatusName = pileCurrentStatusName;
    }

    public void setPileLockStatus(GroundLockStatus pileLockStatus) {
        this.pileLockStatus = pileLockStatus;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPower(Float power) {
        this.power = power;
    }

    public void setRateFee(String rateFee) {
        this.rateFee = rateFee;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReserveMark(Integer reserveMark) {
        this.reserveMark = reserveMark;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVoltage(Float voltage) {
        this.voltage = voltage;
    }

    /**
     * Named codes for chargeMode and status. Since those fields are boxed Integers, check them for
     * null before comparing them against these int constants.
     */
    public static class Value {
        public static final int CHARGE_MODE_FAST = 0;
        public static final int CHARGE_MODE_SLOW = 1;
        public static final int CHARGE_MODE_FAST_SLOW = 2;

        public static final int STATUS_NORMAL = 0;
        public static final int STATUS_FAULT = 1;
        public static final int STATUS_ABANDONED = 2;
        public static final int STATUS_DISMANTLED = 3;
    }
}
