/*
 * Holds one user's vehicle registration and identity details as plain String fields with getters
 * and setters and no logic. Every field, including the dates, uid and check, is a String, so dates
 * stay unparsed and any numeric use needs a conversion. originCarNumber and originTrueName sit
 * beside carNumber and trueName as separate values, and nothing here copies one into the other, so
 * both pairs must be set explicitly. uid is a String here, whereas ChargingUser and CollectedPlace
 * use Long.
 */
package com.valsalin.hoocharge.entity;

/**
 * @Packname:com.valsalin.hoocharge.entity
 */
public class DriverLicenseEntity {
    private String address;
    /**
     * carCertDate and carRegisterDate are raw Strings with no date format enforced.
     */
    private String carCertDate;
    private String carNumber;
    private String carRegisterDate;
    private String carType;
    /**
     * Stored as a plain String; its content is neither checked nor loaded here.
     */
    private String certImage;
    /**
     * A String, not a boolean, so callers must compare its text rather than test it as true or
     * false.
     */
    private String check;
    private String employ;
    private String engineNo;
    private String originCarNumber;
    private String originTrueName;
    private String phone;
    private String trueName;
    /**
     * type and carType are independent String fields; neither is derived from the other.
     */
    private String type;
    private String uid;
    private String vin;

    public String getAddress() {
        return address;
    }

    public String getCarCertDate() {
        return carCertDate;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarRegisterDate() {
        return carRegisterDate;
    }

    public String getCarType() {
        return carType;
    }

    public String getCertImage() {
        return certImage;
    }

    public String getCheck() {
        return check;
    }

    public String getEmploy() {
        return employ;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getOriginCarNumber() {
        return originCarNumber;
    }

    public String getOriginTrueName() {
        return originTrueName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVin() {
        return vin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarCertDate(String carCertDate) {
        this.carCertDate = carCertDate;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarRegisterDate(String carRegisterDate) {
        this.carRegisterDate = carRegisterDate;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCertImage(String certImage) {
        this.certImage = certImage;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setEmploy(String employ) {
        this.employ = employ;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setOriginCarNumber(String originCarNumber) {
        this.originCarNumber = originCarNumber;
    }

    public void setOriginTrueName(String originTrueName) {
        this.originTrueName = originTrueName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
