/*
 * Serializable pair of a URL and a version string, both read-only.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class SyncUIInfoEntity implements Serializable {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
