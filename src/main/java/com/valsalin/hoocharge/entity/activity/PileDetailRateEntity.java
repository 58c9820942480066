/*
 * Public-field holder; time is a primitive long, so an unset value reads 0, and isNeedShow reads
 * false until assigned.
 */
package com.valsalin.hoocharge.entity.activity;

import java.io.Serializable;

/**
 * 充电页面显示的电费优惠活动
 */

public class PileDetailRateEntity implements Serializable {
    /**
     * 距离最惠活动开始或者结束的时间差
     */
    public long time;

    /**
     * "今日电费"
     */
    public String title;

    /**
     * 新用户或者注册用户的标识，如果没有绑定车辆否是新用户
     */
    public String userType;

    public String cost;
    public String rateCost;
    public String cutDownTime;

    public boolean isNeedShow;
}
