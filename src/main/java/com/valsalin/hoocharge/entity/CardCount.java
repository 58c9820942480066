/*
 * Holds one count, boxed so that an unset value reads as null.
 */
package com.valsalin.hoocharge.entity;

public class CardCount {
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
