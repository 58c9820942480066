/*
 * Holds the on/off flag, six image strings and a rules text for the worry-free charge feature,
 * each read and written through a plain getter and setter. The flag field is named isOpen but its
 * accessors are getOpen and setOpen, so anything that works through accessors sees a property
 * called open, while anything that works on fields sees isOpen.
 */
package com.valsalin.hoocharge.entity;

public class WorryFreeChargeEntity {

    private String wyLeftSelectImg;
    private String wyBothUnselectImg;
    /**
     * A Boolean object, so it can be null; unboxing getOpen in a condition throws
     * NullPointerException when the flag was never set.
     */
    private Boolean isOpen;
    private String wyRightSelectImg;
    private String wySelectedImg;
    private String wyNotSelectedImg;
    private String wyDialogImg;
    private String wyRulesDes;


    public Boolean getOpen() {
        return isOpen;
    }

    public String getWyBothUnselectImg() {
        return wyBothUnselectImg;
    }

    public String getWyDialogImg() {
        return wyDialogImg;
    }

    public String getWyLeftSelectImg() {
        return wyLeftSelectImg;
    }

    public String getWyNotSelectedImg() {
        return wyNotSelectedImg;
    }

    public String getWyRightSelectImg() {
        return wyRightSelectImg;
    }

    public String getWyRulesDes() {
        return wyRulesDes;
    }

    public String getWySelectedImg() {
        return wySelectedImg;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public void setWyBothUnselectImg(String wyBothUnselectImg) {
        this.wyBothUnselectImg = wyBothUnselectImg;
    }

    public void setWyDialogImg(String wyDialogImg) {
        this.wyDialogImg = wyDialogImg;
    }

    public void setWyLeftSelectImg(String wyLeftSelectImg) {
        this.wyLeftSelectImg = wyLeftSelectImg;
    }

    public void setWyNotSelectedImg(String wyNotSelectedImg) {
        this.wyNotSelectedImg = wyNotSelectedImg;
    }

    public void setWyRightSelectImg(String wyRightSelectImg) {
        this.wyRightSelectImg = wyRightSelectImg;
    }

    public void setWyRulesDes(String wyRulesDes) {
        this.wyRulesDes = wyRulesDes;
    }

    public void setWySelectedImg(String wySelectedImg) {
        this.wySelectedImg = wySelectedImg;
    }
}
