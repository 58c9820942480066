/*
 * Holds one push message: an Integer category, a link, a message data string and three Long ids
 * (place, rid, uid), each null until set.
 */
package com.valsalin.hoocharge.entity;

public class Push {
    /**
     * An Integer, so switching on it or unboxing it while it is null throws NullPointerException.
     */
    private Integer category;
    private String link;
    /**
     * msgData is kept as a raw string; this class does not parse its content.
     */
    private String msgData;
    private Long placeId;
    private Long rid;
    private Long uid;
    public Integer getCategory() {
        return category;
    }
    public String getLink() {
        return link;
    }
    public String getMsgData() {
        return msgData;
    }
    public Long getPlaceId() {
        return placeId;
    }
    public Long getRid() {
        return rid;
    }
    public Long getUid() {
        return uid;
    }
    public void setCategory(Integer category) {
        this.category = category;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }
    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }
    public void setRid(Long rid) {
        this.rid = rid;
    }
    public void setUid(Long uid) {
        this.uid = uid;
    }

}
