/*
 * Shared constants: the package name, the nickname length limit, and distance limits in metres for
 * ground-lock and move-car actions.
 */
package com.valsalin.hoocharge.common;

/**
 * 通用相关常量类
 */
public class CommonConst {
    // 包名
    public static final String PACKAGE_NAME = "com.valsalin.hoocharge";

    /**
     * 昵称最大长度
     */
    public static final int NICK_NAME_MAX_LENGTH = 25;

    /**
     * 车位地锁最大范围(单位：米)
     */
    public static final int GROUND_LOCK_MAX_DISTANCE = 2000;

    /**
     * 挪车申诉最大范围(单位：米)
     */
    public static final int MOVE_CAR_MAX_DISTANCE = 2000;

    /**
     * Default password length of 6 characters.
     */
    public static final int PWD_DEFAULT_LENGTH = 6;
}
