package com.valsalin.hoocharge.support.push.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送自定义Service
 */

public class CustomJPushService extends JCommonService {

}
