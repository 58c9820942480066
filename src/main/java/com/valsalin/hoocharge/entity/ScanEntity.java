package com.valsalin.hoocharge.entity;

/**
 * type: 1 pile (pid), 2 lock (lid), 3 and 4 web page (url).
 */
public class ScanEntity {
    private String lid;
    private String pid;
    private String type;
    private String url;

    public String getLid() {
        return lid;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
