/*
 * Describes an available app update: description lines, market entries, an integer version and its
 * display name, all stored and returned through plain accessors.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class VersionUpdateEntity {

    /**
     * description : ["【舒心停车】改版全新升级"]
     * market : ["market://details?id=com.valsalin.hoocharge"]
     * ver : 22
     * verName : 1.3.4
     */

    private List<String> description;
    /**
     * description and market are lists with one entry each in the sample; getters return the
     * stored lists themselves, and either may be null.
     */
    private List<String> market;
    /**
     * ver is the integer form (22 in the sample), verName the dotted text (1.3.4); nothing here
     * keeps the two in step.
     */
    private Integer ver;
    private String verName;

    public List<String> getDescription() {
        return description;
    }

    public List<String> getMarket() {
        return market;
    }

    public Integer getVer() {
        return ver;
    }

    public String getVerName() {
        return verName;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setMarket(List<String> market) {
        this.market = market;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
