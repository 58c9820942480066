/*
 * Holds where to download the charge-assistant template, as two URLs, together with the template's
 * version number.
 */
package com.valsalin.hoocharge.entity;

public class ChargeAssistantTemplateDownLoad {

    private String downloadUrl;

    private String downloadUrl2;

    private Long version;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadUrl2() {
        return downloadUrl2;
    }

    /**
     * version is a boxed Long, so check it for null before comparing it numerically.
     */
    public Long getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadUrl2(String downloadUrl2) {
        this.downloadUrl2 = downloadUrl2;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
