/*
 * Pairs an Integer exhibition value with a link string. Both are null until set, so unboxing
 * exhibition before its setter runs throws NullPointerException.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class Exhibition {
    private Integer exhibition;
    private String link;

    public Integer getExhibition() {
        return exhibition;
    }

    public String getLink() {
        return link;
    }

    public void setExhibition(Integer exhibition) {
        this.exhibition = exhibition;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
