/*
 * Stores a flat set of fields for one tip, made of text fields, boxed Integer flags and a boxed
 * Long rid, with one getter and setter each and no logic.
 */
package com.valsalin.hoocharge.entity;

public class ActivityTip {

    private String appTipsBanner;
    /**
     * appTipsType, expired and showAppTips are boxed Integers, so each can be null;
     * getShowAppTips() == 1 unboxes and throws NullPointerException when unset, while
     * Integer.valueOf(1).equals(getShowAppTips()) just returns false.
     */
    private Integer appTipsType;
    private String banner;
    private Integer expired;
    private String icon;
    private String intro;
    private String link;
    private String redPacket;
    /**
     * rid is a boxed Long; == between two Long objects compares references, so equal values
     * outside the small cached range can fail ==, and equals should be used instead.
     */
    private Long rid;
    private Integer showAppTips;
    private String title;

    public String getAppTipsBanner() {
        return appTipsBanner;
    }

    public Integer getAppTipsType() {
        return appTipsType;
    }

    public String getBanner() {
        return banner;
    }

    public Integer getExpired() {
        return expired;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getLink() {
        return link;
    }

    public String getRedPacket() {
        return redPacket;
    }

    public Long getRid() {
        return rid;
    }

    public Integer getShowAppTips() {
        return showAppTips;
    }

    public String getTitle() {
        return title;
    }

    public void setAppTipsBanner(String appTipsBanner) {
        this.appTipsBanner = appTipsBanner;
    }

    public void setAppTipsType(Integer appTipsType) {
        this.appTipsType = appTipsType;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setExpired(Integer expired) {
        this.expired = expired;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRedPacket(String redPacket) {
        this.redPacket = redPacket;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setShowAppTips(Integer showAppTips) {
        this.showAppTips = showAppTips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
