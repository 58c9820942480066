/*
 * Holds a single pile id string.
 */
package com.valsalin.hoocharge.entity;

public class PileInfoEntity {
    private String pid;

    public String getPid() {
        return pid;
    }
}
