/*
 * Describes one charging place with its location, address, pile counts and pricing text, and
 * defines identity by place id alone. equals and hashCode both read only placeId. Collections such
 * as HashSet, or list lookups, therefore treat two instances with the same id as one place even if
 * their other fields differ. Instances without an id count as distinct. The class is Serializable
 * with a fixed version number.
 */
package com.valsalin.hoocharge.entity.chargingplace;

import java.io.Serializable;

/**
 * 充电站点
 */
public class ChargingPlace implements Serializable {
    /**
     * Keeping this serial version unchanged lets previously serialized places still be read after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private Double amapLat;
    private Double amapLng;
    private Long cityId;
    private Double distance;
    private String fullAddress;
    private Double lat;
    private Double lng;
    /**
     * This is a primitive boolean, so an unset value reads as false rather than null, unlike the
     * boxed fields around it.
     */
    private boolean merged;
    private String name;
    private Integer opened;
    private Integer pileAmount; // 站点的电桩数量
    private Long placeId;
    private String placeNature;
    private Integer provId;
    private Integer quickAmount;
    private String rateJson;
    private Float service;
    private Integer slowAmount;
    private Integer status;
    private String updateTime; // 站点最近时间

    /**
     * Matches by placeId only. A null argument, or a place whose own id is null, is never equal to
     * anything but itself, and the other object's id must also be non-null. For example, two
     * places with id 42 are equal whatever their names or coordinates. Subclasses pass the
     * instanceof check, so they compare by id too.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (this.getPlaceId() == null) {
            return false;
        }
        if (!(o instanceof ChargingPlace)) {
            return false;
        }
        Long placeId = ((ChargingPlace) o).getPlaceId();
        // Both ids are unboxed with longValue so equality is by value, not by Long reference.
        // Using == on the Long objects would miss equal ids outside the small cached range.
        if (placeId != null && this.getPlaceId().longValue() == placeId.longValue()) {
            return true;
        }
        return false;
    }

    public Double getAmapLat() {
        return this.amapLat;
    }

    public Double getAmapLng() {
        return this.amapLng;
    }

    public Long getCityId() {
        return this.cityId;
    }

    public Double getDistance() {
        return this.distance;
    }

    public String getFullAddress() {
        return this.fullAddress;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getLng() {
        return this.lng;
    }

    public boolean getMerged() {
        return merged;
    }

    public String getName() {
        return this.name;
    }

    public Integer getOpened() {
        return this.opened;
    }

    public Integer getPileAmount() {
        return this.pileAmount;
    }

    public Long getPlaceId() {
        return this.placeId;
    }

    public String getPlaceNature() {
        return this.placeNature;
    }

    public Integer getProvId() {
        return this.provId;
    }

    public Integer getQuickAmount() {
        return this.quickAmount;
    }

    /**
     * 站点价格
     */
    public String getRateJson() {
        return this.rateJson;
    }

    public Float getService() {
        return this.service;
    }

    public Integer getSlowAmount() {
        return this.slowAmount;
    }

    /**
     * 预约服务占用
     */
    public Integer getStatus() {
        return this.status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Hashes only placeId so equal places always hash alike. Id 5 gives 31*1 + 5 = 36, and a null
     * id gives 31, so all id-less places share one bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.getPlaceId() == null) ? 0 : this.getPlaceId().hashCode());
        return result;
    }

    public void setAmapLat(Double amapLat) {
        this.amapLat = amapLat;
    }

    public void setAmapLng(Double amapLng) {
        this.amapLng = amapLng;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpened(Integer opened) {
        this.opened = opened;
    }

    public void setPileAmount(Integer pileAmount) {
        this.pileAmount = pileAmount;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceNature(String placeNature) {
        this.placeNature = placeNature;
    }

    public void setProvId(Integer provId) {
        this.provId = provId;
    }

    public void setQuickAmount(Integer quickAmount) {
        this.quickAmount = quickAmount;
    }

    public void setRateJson(String rateJson) {
        this.rateJson = rateJson;
    }

    public void setService(Float service) {
        this.service = service;
    }

    public void setSlowAmount(Integer slowAmount) {
        this.slowAmount = slowAmount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
