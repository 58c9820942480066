/*
 * Holds a single version string with no setter.
 */
package com.valsalin.hoocharge.entity;

public class WebVersion {
    private String version;

    public String getVersion() {
        return version;
    }
}
