package com.valsalin.hoocharge.entity;

/**
 * result: "0" started, "1" still starting, "2" failed.
 */
public class StartChargeResultEntity {
    private String result;

    public String getResult() {
        return result;
    }
}
