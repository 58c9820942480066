package com.valsalin.hoocharge.util;

import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;

/**
 * 页面与事件统计。统计SDK不在本构建中，这里只把统计内容写入日志。
 */
public class StatisticsUtils {

    private static final String TAG = "Statistics";

    public static void onPageStart(String pageName) {
        Logger.debug(TAG, "page start: " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Logger.debug(TAG, "page end: " + pageName);
    }

    public static void onEvent(StatisticsEventEnum event) {
        Logger.debug(TAG, "event: " + event.eventKey + " " + event.eventName);
    }

    public static void onLogin(Long uid) {
        Logger.debug(TAG, "login: " + uid);
    }

    public static void onLoginByThirdPart(String provider, Long uid) {
        Logger.debug(TAG, "login by " + provider + ": " + uid);
    }

    public static void onLoginOut() {
        Logger.debug(TAG, "logout");
    }
}
