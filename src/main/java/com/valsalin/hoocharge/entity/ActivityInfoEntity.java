/*
 * Stores a mutable record of text fields, a nested CouponDTO and a few primitive ints, with one
 * getter and setter per field and no logic. Prices and per-unit prices stay Strings, so no
 * rounding or arithmetic happens here.
 */
package com.valsalin.hoocharge.entity;

public class ActivityInfoEntity {
    private String activityName;
    private String chargeInfo;
    private CouponDTO coupon;
    private String couponDesc;
    private String couponInstruction;
    private String discountedPricePerUnit;
    private String discountedService;
    private String displayType;
    /**
     * endTime, startTime and status are primitive ints, so an unset value reads as 0 rather than
     * null and cannot be told apart from a real 0.
     */
    private int endTime;
    private String id;
    /**
     * isAutoPurchase is a boxed Integer, unlike the int fields, so it can be null; a test such as
     * getIsAutoPurchase() == 1 unboxes it and throws NullPointerException when unset.
     */
    private Integer isAutoPurchase;
    private String omitted;
    private String originalPricePerUnit;
    /**
     * price and the two per-unit prices are text; as strings "12.5".compareTo("9.9") is negative,
     * so "12.5" sorts before "9.9", and numeric checks need parsing first.
     */
    private String price;
    private String service;
    private int startTime;
    private int status;

    public String getActivityName() {
        return activityName;
    }

    public String getChargeInfo() {
        return chargeInfo;
    }

    /**
     * Returns the stored CouponDTO object itself, null if never set, so changes made through it
     * affect this entity.
     */
    public CouponDTO getCoupon() {
        return coupon;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponInstruction() {
        return couponInstruction;
    }

    public String getDiscountedPricePerUnit() {
        return discountedPricePerUnit;
    }

    public String getDiscountedService() {
        return discountedService;
    }

    public String getDisplayType() {
        return displayType;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public Integer getIsAutoPurchase() {
        return isAutoPurchase;
    }

    public String getOmitted() {
        return omitted;
    }

    public String getOriginalPricePerUnit() {
        return originalPricePerUnit;
    }

    public String getPrice() {
        return price;
    }

    public String getService() {
        return service;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setChargeInfo(String chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public void setCoupon(CouponDTO coupon) {
        this.coupon = coupon;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCouponInstruction(String couponInstruction) {
        this.couponInstruction = couponInstruction;
    }

    public void setDiscountedPricePerUnit(String discountedPricePerUnit) {
        this.discountedPricePerUnit = discountedPricePerUnit;
    }

    public void setDiscountedService(String discountedService) {
        this.discountedService = discountedService;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Setters store values unchanged with no range checks, so negative times or an end before the
     * start are accepted.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAutoPurchase(Integer isAutoPurchase) {
        this.isAutoPurchase = isAutoPurchase;
    }

    public void setOmitted(String omitted) {
        this.omitted = omitted;
    }

    public void setOriginalPricePerUnit(String originalPricePerUnit) {
        this.originalPricePerUnit = originalPricePerUnit;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so instances can be built standalone and attached with setCoupon; couponId,
     * useLimit and validityDays are ints that default to 0, while discount stays a String.
     */
    public static class CouponDTO {
        private String couponDescription;
        private int couponId;
        private String couponTitle;
        private String discount;
        private int useLimit;
        private int validityDays;

        public String getCouponDescription() {
            return couponDescription;
        }

        public int getCouponId() {
            return couponId;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public String getDiscount() {
            return discount;
        }

        public int getUseLimit() {
            return useLimit;
        }

        public int getValidityDays() {
            return validityDays;
        }

        public void setCouponDescription(String couponDescription) {
            this.couponDescription = couponDescription;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setUseLimit(int useLimit) {
            this.useLimit = useLimit;
        }

        public void setValidityDays(int validityDays) {
            this.validityDays = validityDays;
        }
    }
}
