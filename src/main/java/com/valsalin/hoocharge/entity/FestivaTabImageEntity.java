/*
 * Groups four FestivalImageEntity values, androidLabel, label, normal and select, under one String
 * key as a single tab's images, and FestivalTabEntity holds a list of these. Because this holder
 * is Serializable, any FestivalImageEntity it references must also be Serializable for
 * serialization to succeed.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class FestivaTabImageEntity implements Serializable {

    /**
     * androidLabel and label are kept apart, and no fallback from one to the other happens here;
     * either may be null.
     */
    private FestivalImageEntity androidLabel;
    private String key;
    private FestivalImageEntity label;
    private FestivalImageEntity normal;
    private FestivalImageEntity select;

    public FestivalImageEntity getAndroidLabel() {
        return androidLabel;
    }

    public String getKey() {
        return key;
    }

    public FestivalImageEntity getLabel() {
        return label;
    }

    public FestivalImageEntity getNormal() {
        return normal;
    }

    public FestivalImageEntity getSelect() {
        return select;
    }

    public void setAndroidLabel(FestivalImageEntity androidLabel) {
        this.androidLabel = androidLabel;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(FestivalImageEntity label) {
        this.label = label;
    }

    public void setNormal(FestivalImageEntity normal) {
        this.normal = normal;
    }

    public void setSelect(FestivalImageEntity select) {
        this.select = select;
    }

}
