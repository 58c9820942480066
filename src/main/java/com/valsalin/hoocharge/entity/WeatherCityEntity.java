/*
 * Mutable pair of a city name and a province name; the setters accept any string, and both fields
 * are null until set.
 */
package com.valsalin.hoocharge.entity;

public class WeatherCityEntity {
    private String cityName;
    private String provinceName;

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
