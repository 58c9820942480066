/*
 * Holds one notice as four nullable fields (text content, creation time as a string, an Integer
 * named empty, and a link) behind plain getters and setters that do no checks or conversion.
 */
package com.valsalin.hoocharge.entity;

public class Notice {
    private String content;
    /**
     * Kept as raw text; nothing here parses it into a date, so its format is whatever was set.
     */
    private String createTime;
    private Integer empty;
    private String link;//跳转url
    public String getContent() {
        return content;
    }
    public String getCreateTime() {
        return createTime;
    }
    public Integer getEmpty() {
        return empty;
    }
    public String getLink() {
        return link;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setEmpty(Integer empty) {
        this.empty = empty;
    }
    public void setLink(String link) {
        this.link = link;
    }

}
