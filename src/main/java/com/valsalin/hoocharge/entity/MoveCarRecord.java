/*
 * Serializable record holding a place and carport, sender and receiver ids and names, the
 * receiver's plate number, a virtual mobile, and status codes for the record, its SMS and any
 * appeal. It also holds creation and modification times. The class has no logic, and each field
 * has a plain getter and setter. Because it is Serializable, every field type here (boxed numbers,
 * String, Date) must stay serializable for instances to be written with Java serialization.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;
import java.util.Date;

public class MoveCarRecord implements Serializable {
    /**
     * A fixed serialVersionUID means that adding or removing fields does not by itself change the
     * stream version, so older serialized forms still read, with missing fields left null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The status, appeal and SMS fields are boxed Integer codes with no values defined here, so
     * each may be null and needs a check before unboxing.
     */
    private Integer appealStatus;
    private Integer appealTimes;
    private Long appealUid;
    private String carportNo;        // 车位
    /**
     * createTime and lastModified are mutable java.util.Date objects; the getters return the
     * stored reference, so changing a returned Date changes this record.
     */
    private Date createTime;
    private Long fromUid;
    private String fromUserName;    // 来源用户Name
    private Date lastModified;

    private String pid;            // 串码

    private Long placeId;        // 所属地点Id
    private String placeName;    // 所属地点Name

    private Long rid;            // 被挪车记录ID

    private Integer smsStatus;
    private Integer status;
    /**
     * toUid pairs with fromUid: both are boxed Long and stay null when unset.
     */
    private Long toUid;
    private String toUserName;    // 被挪车用户Name
    private String toUserPlateNumber;        // 车牌号
    private String virtualMobile;

    public Integer getAppealStatus() {
        return appealStatus;
    }

    public Integer getAppealTimes() {
        return appealTimes;
    }

    public Long getAppealUid() {
        return appealUid;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getFromUid() {
        return fromUid;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public Date getLastModified() {
        return lastModified;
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

    public Long getRid() {
        return rid;
    }

    public Integer getSmsStatus() {
        return smsStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getToUid() {
        return toUid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPlateNumber() {
        return toUserPlateNumber;
    }

    public String getVirtualMobile() {
        return virtualMobile;
    }

    public void setAppealStatus(Integer appealStatus) {
        this.appealStatus = appealStatus;
    }

    public void setAppealTimes(Integer appealTimes) {
        this.appealTimes = appealTimes;
    }

    public void setAppealUid(Long appealUid) {
        this.appealUid = appealUid;
    }

    public void setCarportNo(String carportNo) {
        this.carportNo = carportNo;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFromUid(Long fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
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

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setSmsStatus(Integer smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setToUid(Long toUid) {
        this.toUid = toUid;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserPlateNumber(String toUserPlateNumber) {
        this.toUserPlateNumber = toUserPlateNumber;
    }

    public void setVirtualMobile(String virtualMobile) {
        this.virtualMobile = virtualMobile;
    }
}
