/*
 * Weather answer read into private fields, exposed by getters, with a nested Suggestion. The two
 * param fields are the only ones with setters, so they are set after the other fields are filled.
 * cityName from the answer is kept apart from paramCityName.
 */
package com.valsalin.hoocharge.entity.weather;

/**
 * paramCityName and paramProvince are the request's own city and province, stored with the answer.
 */
public class Weather {
    private String cityName;
    private String icon;
    private String paramCityName;
    private String paramProvince;
    private Suggestion suggestion;
    private String temp;
    private String txt;

    public String getCityName() {
        return cityName;
    }

    public String getIcon() {
        return icon;
    }

    public String getParamCityName() {
        return paramCityName;
    }

    public String getParamProvince() {
        return paramProvince;
    }

    public Suggestion getSuggestion() {
        return suggestion;
    }

    public String getTemp() {
        return temp;
    }

    public String getTxt() {
        return txt;
    }

    public void setParamCityName(String paramCityName) {
        this.paramCityName = paramCityName;
    }

    public void setParamProvince(String paramProvince) {
        this.paramProvince = paramProvince;
    }
}
