/*
 * Ties a user to a pile pid, a placeId, a carport number and a plate number, with avatar and
 * nickName for display. It is a plain holder with no logic and is returned as the data of
 * ChargingUserResponse.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class ChargingUser {
    private String avatar;
    private String carportNo;
    private String nickName;
    private String pid;
    private Long placeId;
    private String plateNumber;
    /**
     * A boxed Long here, but a String in DriverLicenseEntity, so matching users across the two
     * classes needs a conversion, and a null value here cannot be unboxed.
     */
    private Long uid;

    public String getAvatar() {
        return avatar;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPid() {
        return pid;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public Long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCarportNo(String carportNo) {
        this.carportNo = carportNo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
