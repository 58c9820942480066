/*
 * Integer flags for yes or no values stored as numbers: 0 no, 1 yes.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 0. no
 * 1. yes
 */

public class YesNoConst {
    public static final int NO = 0;

    public static final int YES = 1;
}
