/*
 * Mutable holder for the welcome-screen advert: a close flag, a colour string, an image URL and a
 * redirect URL, each with a getter and setter. No values are checked, and unset fields read as
 * null.
 */
package com.valsalin.hoocharge.entity;

/**
 * Welcome-screen advert.
 */
public class Cover {
    /**
     * Boxed Boolean: null, true and false are three separate states that callers must handle.
     */
    private Boolean close;
    private String color;
    private String imageUrl;
    private String redirectUrl;

    public Boolean getClose() {
        return close;
    }

    public String getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setClose(Boolean close) {
        this.close = close;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
