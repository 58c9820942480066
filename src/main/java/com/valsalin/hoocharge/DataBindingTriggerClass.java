package com.valsalin.hoocharge;

/**
 * Databinding Trigger Class
 */
public class DataBindingTriggerClass {

    /**
     * The class carries no state or behaviour; only its existence matters.
     */
    public DataBindingTriggerClass() {
    }
}
