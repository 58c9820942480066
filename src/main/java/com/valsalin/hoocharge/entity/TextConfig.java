/*
 * Holds six configuration values, texts and flags, that TextConfigRequest takes from the system
 * config reply and passes to its subscribers. It is a plain Serializable bean. Each field has one
 * getter and one setter, and neither does any checking. Every field is a reference type, so any of
 * them reads as null until it is set.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class TextConfig implements Serializable {

    private String app_myselfPage_attestation_operate;
    private String app_myselfPage_attestation_text;
    /**
     * Boxed Boolean: unboxing it in a condition while it is null throws NullPointerException, so
     * compare it against Boolean.TRUE instead.
     */
    private Boolean app_myselfPage_valuation;
    private String config;
    private Boolean exchange;
    /**
     * Stored as a String despite its is-prefix, so callers compare its text rather than test a
     * boolean.
     */
    private String isXmPass;

    public String getApp_myselfPage_attestation_operate() {
        return app_myselfPage_attestation_operate;
    }

    public String getApp_myselfPage_attestation_text() {
        return app_myselfPage_attestation_text;
    }

    public Boolean getApp_myselfPage_valuation() {
        return app_myselfPage_valuation;
    }

    public String getConfig() {
        return config;
    }

    public Boolean getExchange() {
        return exchange;
    }

    public String getIsXmPass() {
        return isXmPass;
    }

    public void setApp_myselfPage_attestation_operate(String app_myselfPage_attestation_operate) {
        this.app_myselfPage_attestation_operate = app_myselfPage_attestation_operate;
    }

    public void setApp_myselfPage_attestation_text(String app_myselfPage_attestation_text) {
        this.app_myselfPage_attestation_text = app_myselfPage_attestation_text;
    }

    public void setApp_myselfPage_valuation(Boolean app_myselfPage_valuation) {
        this.app_myselfPage_valuation = app_myselfPage_valuation;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setExchange(Boolean exchange) {
        this.exchange = exchange;
    }

    public void setIsXmPass(String isXmPass) {
        this.isXmPass = isXmPass;
    }
}
