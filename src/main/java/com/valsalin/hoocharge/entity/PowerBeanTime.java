/*
 * Holds one boxed Long timestamp.
 */
package com.valsalin.hoocharge.entity;

public class PowerBeanTime {
    private Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }
}
