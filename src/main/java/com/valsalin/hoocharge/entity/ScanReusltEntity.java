/*
 * Scan check result: a boxed Integer can flag, a message and a pile id.
 */
package com.valsalin.hoocharge.entity;

public class ScanReusltEntity {
    private Integer can;
    private String message;
    private String pid;

    public Integer getCan() {
        return can;
    }

    public String getMessage() {
        return message;
    }

    public String getPid() {
        return pid;
    }
}
