/*
 * Holds one activity tag as plain text fields with a getter and setter for each, so it carries
 * data between layers and applies no rules of its own. Every field is a String, including the
 * times, the enable flag and the sort key, so parsing, validation and comparison fall to the
 * caller.
 */
package com.valsalin.hoocharge.entity.chargingplace;

/**
 * 活动标签
 * 
 */
public class ActivityTag {
    /**
     * The time fields here and below are kept as text exactly as set. Comparing two of them as
     * Strings orders them by characters, not by time, unless they share one fixed-width format.
     */
    private String createTime;
    private String enable;
    private String endTime;
    private String id;
    private String intro;
    private String lastModified;
    private String limitPlace;
    private String limitTerminal;
    private String link;
    private String placeType;
    /**
     * Sort is a String, so ordering by it compares text: "10" comes before "9" unless the caller
     * converts it to a number first.
     */
    private String sort;
    private String startTime;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getEnable() {
        return enable;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getLimitPlace() {
        return limitPlace;
    }

    public String getLimitTerminal() {
        return limitTerminal;
    }

    public String getLink() {
        return link;
    }

    public String getPlaceType() {
        return placeType;
    }

    public String getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setLimitPlace(String limitPlace) {
        this.limitPlace = limitPlace;
    }

    public void setLimitTerminal(String limitTerminal) {
        this.limitTerminal = limitTerminal;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
