/*
 * Serializable holder of one image string in field x3.
 */
package com.valsalin.hoocharge.entity;

import java.io.Serializable;

public class FestivalImageEntity implements Serializable {
    private String x3;

    public String getX3() {
        return x3;
    }
}
