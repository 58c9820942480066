/*
 * Describes one pile's detail: its ids, place, carport number, merchant id, nature and private
 * type, two Boolean flags and a list of rate entries that each cover a start and end time. The
 * class implements Serializable, and so does the nested RateEntity, so both can go through Java
 * serialization. Every field is a wrapper or reference type, so each may be null. The rates getter
 * returns the stored list itself, not a copy.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;
import java.util.List;

public class PileDetailEntity implements Serializable {
    /**
     * buyUp and reserveMark are Boolean wrappers; using a null one directly in a condition unboxes
     * it and throws NullPointerException.
     */
    private Boolean buyUp;
    private String carportNo;
    private String mchId;
    private String pid;
    private Long placeId;
    private String placeName;
    private String placeNature;
    /**
     * An Integer, so unboxing it while it is null throws NullPointerException.
     */
    private Integer privatePileType;
    /**
     * The list is stored and returned by reference, so a caller's changes to it show through this
     * object.
     */
    private List<RateEntity> rates;
    private Boolean reserveMark;

    public Boolean getBuyUp() {
        return buyUp;
    }

    public String getCarportNo() {
        return carportNo;
    }

    public String getMchId() {
        return mchId;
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

    public String getPlaceNature() {
        return placeNature;
    }

    public Integer getPrivatePileType() {
        return privatePileType;
    }

    public List<RateEntity> getRates() {
        return rates;
    }

    public Boolean getReserveMark() {
        return reserveMark;
    }

    public void setBuyUp(Boolean buyUp) {
        this.buyUp = buyUp;
    }

    public void setCarportNo(String carportNo) {
        this.carportNo = carportNo;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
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

    public void setPlaceNature(String placeNature) {
        this.placeNature = placeNature;
    }

    public void setPrivatePileType(Integer privatePileType) {
        this.privatePileType = privatePileType;
    }

    public void setRates(List<RateEntity> rates) {
        this.rates = rates;
    }

    public void setReserveMark(Boolean reserveMark) {
        this.reserveMark = reserveMark;
    }

    /**
     * RateEntity is an inner, non-static class, so each instance holds a hidden reference to an
     * enclosing PileDetailEntity. Serializing a RateEntity therefore also serializes that outer
     * object. Creating one directly needs an outer instance, as in detail.new RateEntity().
     */
    public class RateEntity implements Serializable {
        private String endTime;
        /**
         * This placeId is a String while the outer placeId is a Long, so comparing the two needs a
         * conversion.
         */
        private String placeId;
        /**
         * rate and service are strings; any arithmetic on them requires parsing first.
         */
        private String rate;
        private String service;
        private String startTime;
        private String type;

        public String getEndTime() {
            return endTime;
        }

        public String getPlaceId() {
            return placeId;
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

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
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
    }
}
