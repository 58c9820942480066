package com.valsalin.hoocharge.common.constvalue;

/**
 * 用户角色
 */

public class RoleConst {
    /**
     * 民间桩
     */
    public static final String HOO = "HOO";
}
