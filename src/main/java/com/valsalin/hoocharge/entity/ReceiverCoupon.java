/*
 * Describes one coupon: validity start and end dates as strings, an Integer image value, an image
 * URL, a package id, a value with its unit, and a nested RuleBean with a title and description.
 * Every field may be null, and no date or amount is parsed here.
 */
package com.valsalin.hoocharge.entity;

public class ReceiverCoupon {
    private String endDate;
    /**
     * image is an Integer and imageUrl a String; they are separate fields, and neither is derived
     * from the other.
     */
    private Integer image;
    private String imageUrl;
    private String packageId;
    private RuleBean rule;
    private String startDate;
    private String unit;
    /**
     * value is text, not a number, so numeric use requires parsing, which fails on non-numeric
     * input; unit is stored apart from it.
     */
    private String value;
    public String getEndDate() {
        return endDate;
    }
    public Integer getImage() {
        return image;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getPackageId() {
        return packageId;
    }
    public RuleBean getRule() {
        return rule;
    }
    public String getStartDate() {
        return startDate;
    }
    public String getUnit() {
        return unit;
    }
    public String getValue() {
        return value;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public void setImage(Integer image) {
        this.image = image;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
    public void setRule(RuleBean rule) {
        this.rule = rule;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public void setValue(String value) {
        this.value = value;
    }
    /**
     * RuleBean is static, so it is created without any ReceiverCoupon instance and holds only a
     * title and description.
     */
    public static class RuleBean {
        private String description;
        private String title;
        public String getDescription() {
            return description;
        }
        public String getTitle() {
            return title;
        }
        public void setDescription(String description) {
            this.description = description;
        }
        public void setTitle(String title) {
            this.title = title;
        }

    }
}
