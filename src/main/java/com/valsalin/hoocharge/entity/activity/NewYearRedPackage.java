/*
 * Holds one boxed enable flag; null, true and false are distinct states.
 */
package com.valsalin.hoocharge.entity.activity;

public class NewYearRedPackage {
    private Boolean enable;

    public Boolean getEnable() {
        return enable;
    }
}
