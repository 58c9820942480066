/*
 * Wraps one scheme URL string, which stays null until setSchemeUrl is called; its format is not
 * checked.
 */
package com.valsalin.hoocharge.entity;

public class OpenLoginAuthEvent {
    private String schemeUrl;

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }
}
