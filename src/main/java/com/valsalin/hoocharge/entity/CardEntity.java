/*
 * Describes one card package: its validity window as startDate and endDate, whether it is
 * available and why not, its image as both an Integer and a URL, type text, unit and value. A
 * nested RuleEntity adds a title, description, package type and silent flag. All fields are boxed
 * or String and may be null.
 */
package com.valsalin.hoocharge.entity;

public class CardEntity {

    /**
     * The field is named isAvailable but its accessors are getAvailable and setAvailable, so
     * mapping by accessors sees a property called available while mapping by fields sees
     * isAvailable.
     */
    private Boolean isAvailable;
    /**
     * Start and end dates are Long values; their unit is not fixed by this class.
     */
    private Long endDate;
    private Integer image;
    private String imageUrl;
    private Long packageId;
    private String packageTypeStr;
    private RuleEntity rule;
    private Long startDate;
    private String unavailableReason;
    private String unit;
    /**
     * value and unit are both text, so the amount is not numeric here and must be parsed for any
     * arithmetic.
     */
    private String value;

    public Boolean getAvailable() {
        return isAvailable;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Integer getImage() {
        return image;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public Long getPackageId() {
        return packageId;
    }

    public String getPackageTypeStr() {
        return packageTypeStr;
    }

    public RuleEntity getRule() {
        return rule;
    }

    public Long getStartDate() {
        return startDate;
    }

    public String getUnavailableReason() {
        return unavailableReason;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public void setPackageTypeStr(String packageTypeStr) {
        this.packageTypeStr = packageTypeStr;
    }

    public void setRule(RuleEntity rule) {
        this.rule = rule;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setUnavailableReason(String unavailableReason) {
        this.unavailableReason = unavailableReason;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * RuleEntity is an inner, non-static class, so constructing one directly needs an enclosing
     * CardEntity instance.
     */
    public class RuleEntity {
        private String description;
        private Integer packageType;
        /**
         * silent is a boxed Integer, not a Boolean, and may be null.
         */
        private Integer silent;
        private String title;

        public String getDescription() {
            return description;
        }

        public Integer getPackageType() {
            return packageType;
        }

        public Integer getSilent() {
            return silent;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPackageType(Integer packageType) {
            this.packageType = packageType;
        }

        public void setSilent(Integer silent) {
            this.silent = silent;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
