/*
 * Root of a serializable tree describing a discount activity: it holds a list of ActivityPart
 * periods, and each part holds a list of ActivityPlaceRate entries for single places. All three
 * classes implement Serializable, so the tree can go through Java serialization as long as the
 * List instances placed in it are serializable too.
 */
package com.valsalin.hoocharge.entity.activity;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * {
 * "activityTitle":"bigEvent",//活动标题 不能修改
 * "userType":"newUser",//新用户  没绑过车
 * "discounts": [
 * {
 * "startTime":,//开始时间
 * "endTime":,//结束时间
 * "serviceDiscount":,//服务费折扣
 * "rateDiscount":,//电费折扣
 * "places":[
 * {
 * "placeId":,//场站id
 * "serviceDiscount":,//服务费折扣
 * "rateDiscount":,//电费折扣
 * "lastModified":,//数据发生修改时间
 * },
 * ...
 * ],
 * }
 * ]
 * "discountVersion":,//活动版本号
 * }
 * </pre>
 */

public class ActivityInformation implements Serializable {
    private String activityTitle;
    /**
     * Every value here, discountVersion included, is kept as a String; the class does no parsing
     * or comparison.
     */
    private String discountVersion;
    private List<ActivityPart> discounts;
    private String userType;

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getDiscountVersion() {
        return discountVersion;
    }

    public List<ActivityPart> getDiscounts() {
        return discounts;
    }

    public String getUserType() {
        return userType;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setDiscountVersion(String discountVersion) {
        this.discountVersion = discountVersion;
    }

    public void setDiscounts(List<ActivityPart> discounts) {
        this.discounts = discounts;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
