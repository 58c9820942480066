/*
 * Holds four string values (appid, env, frequency, path) with plain getters and setters and no
 * parsing or checks.
 */
package com.valsalin.hoocharge.entity;

public class LotteryInfoEntity {

    private String appid;
    private String env;
    /**
     * frequency is kept as a String, so any numeric use needs parsing by the caller.
     */
    private String frequency;
    private String path;

    public String getAppid() {
        return appid;
    }

    public String getEnv() {
        return env;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getPath() {
        return path;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
