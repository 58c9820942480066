/*
 * Describes one city and its province as plain fields with no logic. cityId is a Long but provId
 * is an Integer, so the two ids are not the same type. searchName is stored separately from
 * cityName and is never derived from it here.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class City {
    private Long cityId;
    private String cityName;
    private Integer provId;
    private String provName;
    private String searchName;

    public Long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getProvId() {
        return provId;
    }

    public String getProvName() {
        return provName;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvId(Integer provId) {
        this.provId = provId;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
