package com.valsalin.hoocharge.common.constvalue;

import java.util.TimeZone;

/**
 * 时区
 */

public class TimeZoneConst {
    /**
     * 中国时区
     */
    public final static TimeZone TIME_ZONE_CHINA = TimeZone.getTimeZone("GMT+08:00");
}
