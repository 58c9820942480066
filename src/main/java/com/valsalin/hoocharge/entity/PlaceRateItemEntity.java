/*
 * Holds one rate row for a time span: total cost, electricity rate, service fee, start and end
 * time, a type, and an optional nested DiscountBean with the matching discounted amounts. All
 * amounts are Strings, so no arithmetic or rounding happens here, and discount stays null until
 * set.
 */
package com.valsalin.hoocharge.entity;

public class PlaceRateItemEntity {

    /**
     * cost : --费用
     * endTime : -- 结束时间
     * rate : -- 电费
     * service : --服务费
     * startTime : -- 开始时间
     */

    private String cost;
    /**
     * May be null when no discount was set, so check it before reading any of its fields.
     */
    private DiscountBean discount;
    private String endTime;
    /**
     * rate and service are separate strings; nothing here makes cost equal their sum.
     */
    private String rate;
    private String service;
    private String startTime;
    /**
     * type is not covered by the field notes above and is stored exactly as given.
     */
    private String type;

    public String getCost() {
        return cost;
    }

    public DiscountBean getDiscount() {
        return discount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRate() {
        return rate;
    }

    public String getService() {
        return service;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDiscount(DiscountBean discount) {
        this.discount = discount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * DiscountBean is static, so it can be created without an outer PlaceRateItemEntity instance
     * and holds no reference to one.
     */
    public static class DiscountBean {
        /**
         * discountCost
         * --优惠费用
         * discountRate
         * --优惠电费
         * discountService
         * --优惠服务费
         */

        private String discountCost;
        /**
         * Each discount field is plain text like its outer counterpart, so comparing a discounted
         * amount with the full one needs parsing both.
         */
        private String discountRate;
        private String discountService;

        public String getDiscountCost() {
            return discountCost;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public String getDiscountService() {
            return discountService;
        }

        public void setDiscountCost(String discountCost) {
            this.discountCost = discountCost;
        }

        public void setDiscountRate(String discountRate) {
            this.discountRate = discountRate;
        }

        public void setDiscountService(String discountService) {
            this.discountService = discountService;
        }
    }
}
