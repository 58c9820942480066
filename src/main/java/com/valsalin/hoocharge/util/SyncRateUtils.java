/*
 * Turns the stored discount-activity JSON into rate summaries for charging places, and formats
 * countdown text. getInformation, getMuchPlaceRateInfo and getSinglePlaceRateInfo each read the
 * same string through SPData and parse it with Gson, while formatInformationToMap works on an
 * ActivityInformation passed in. Each discount part carries a time window, default electricity and
 * service factors, and a list of per-place factors. formatListToMap indexes that list by place id
 * so that a place's own factors can override the part defaults. getOriginalCost and getRateCost
 * turn price strings and factors into totals formatted by MathUtils.
 */
package com.valsalin.hoocharge.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsalin.hoocharge.entity.activity.ActivityInformation;
import com.valsalin.hoocharge.entity.activity.ActivityPart;
import com.valsalin.hoocharge.entity.activity.ActivityPlaceRate;
import com.valsalin.hoocharge.entity.activity.MapPlaceInfoEntity;
import com.valsalin.hoocharge.entity.activity.MapPlaceItemEntity;
import com.valsalin.hoocharge.entity.activity.MuchPlaceInfoEntity;
import com.valsalin.hoocharge.entity.activity.SinglePartInfoEntity;
import com.valsalin.hoocharge.support.data.local.sp.SPData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SyncRateUtils {

    public static MapPlaceInfoEntity formatInformationToMap(ActivityInformation activityInfo, String placeid) {
        // Either null input gives null rather than an empty entity, so callers must check the
        // result.
        if (activityInfo == null || placeid == null) return null;
        MapPlaceInfoEntity activityInfoo = new MapPlaceInfoEntity();
        activityInfoo.title = activityInfo.getActivityTitle();
        activityInfoo.userType = activityInfo.getUserType();
        activityInfoo.list = new ArrayList<MapPlaceItemEntity>();
        if (activityInfo != null && activityInfo.getDiscounts() != null) {
            for (int i = 0; i < activityInfo.getDiscounts().size(); i++) {
                ActivityPart activityPart = activityInfo.getDiscounts().get(i);
                // A null part yields an empty map here; the getStartTime call below then throws
                // and the part is skipped.
                Map<String, ActivityPlaceRate> map = SyncRateUtils.formatListToMap(activityPart);
                MapPlaceItemEntity mapPlaceItemEntity = new MapPlaceItemEntity();
                // Only parts that convert without an exception add an item, in the order of
                // getDiscounts(); because the add comes last, a part that throws anywhere in this
                // block is dropped entirely.
                try {
                    mapPlaceItemEntity.startTime = Long.valueOf(activityPart.getStartTime());
                    mapPlaceItemEntity.endTime = Long.valueOf(activityPart.getEndTime());
                    // Factors listed for this place override the part defaults; e.g. defaults
                    // 0.9/1.0 with a place entry of 0.7/0.8 give lightningRate 0.7 and seviceRate
                    // 0.8.
                    if (map.containsKey(placeid)) {
                        mapPlaceItemEntity.lightningRate = Double.valueOf(map.get(placeid).getRateDiscount());
                        mapPlaceItemEntity.seviceRate = Double.valueOf(map.get(placeid).getServiceDiscount());
                    } else {
                        mapPlaceItemEntity.lightningRate = Double.valueOf(activityPart.getRateDiscount());
                        mapPlaceItemEntity.seviceRate = Double.valueOf(activityPart.getServiceDiscount());
                    }
                    // A factor below 1 marks a real discount: 0.8 electricity with 1.0 service
                    // still sets the flag, while 1.0 and 1.0 leave it false.
                    if (mapPlaceItemEntity.lightningRate < 1 || mapPlaceItemEntity.seviceRate < 1) {
                        mapPlaceItemEntity.hasActivityRate = true;
                    }
                    activityInfoo.list.add(mapPlaceItemEntity);
                } catch (Exception e) {
                }
            }
        }
        return activityInfoo;

    }

    public static Map<String, ActivityPlaceRate> formatListToMap(ActivityPart activityPart) {
        Map<String, ActivityPlaceRate> map = new HashMap<String, ActivityPlaceRate>();
        if (activityPart != null && activityPart.getPlaces() != null) {
            for (int i = 0; i < activityPart.getPlaces().size(); i++) {
                try {
                    // Duplicate place ids keep the last entry; a null element throws and is
                    // skipped, leaving the rest of the map intact.
                    map.put(activityPart.getPlaces().get(i).getPlaceId(), activityPart.getPlaces().get(i));
                } catch (Exception e) {

                }

            }
        }
        return map;

    }

    public static String formatTime(long millnum) {
        // Zero and negative values both show as all zeros instead of a negative countdown.
        if (millnum <= 0) {
            return "0天0时0分0秒";
        }
        // The divisors treat the value as seconds: 90061 gives 1 day (86400), the remaining 3661
        // gives 1 hour, 90061 % 3600 = 61 gives 1 minute, and 61 % 60 gives 1 second, so the
        // result is "1天1时1分1秒".
        long time_day = millnum / (24 * 3600);
        long time_hour = millnum % (24 * 3600) / 3600;
        long time_minute = millnum % 3600 / 60;
        long time_second = millnum % 60;
        return time_day + "天" + time_hour + "时" + time_minute + "分" + time_second + "秒";
    }

    public static String formatTimeWithColor(long millnum) {
        if (millnum <= 0) {
            return "<font color='#FF362E'>0</font>天<font color='#FF362E'>0</font>时<font color='#FF362E'>0</font>分<font color='#FF362E'>0</font>秒";
        }
        long time_day = millnum / (24 * 3600);
        long time_hour = millnum % (24 * 3600) / 3600;
        long time_minute = millnum % 3600 / 60;
        long time_second = millnum % 60;
        // Uses the same split as formatTime, but each number is wrapped in a font tag with a fixed
        // colour while the unit characters stay plain, so the string must be shown as HTML-style
        // markup.
        return "<font color='#FF362E'>" + time_day + "</font>天<font color='#FF362E'>" + time_hour + "</font>时<font color='#FF362E'>" + time_minute + "</font>分<font color='#FF362E'>" + time_second + "</font>秒";
    }

    public static ActivityInformation getInformation() {
        String strActivityInformation = new SPData().getActivityRate();
        // Malformed JSON is not caught here, so a Gson parse exception reaches the caller; only a
        // missing or empty string returns null.
        if (TextUtils.isEmpty(strActivityInformation)) return null;
        Gson gson = new Gson();
        ActivityInformation ai = gson.fromJson(strActivityInformation, ActivityInformation.class);
        if (ai != null) return ai;
        return null;
    }

    public static MuchPlaceInfoEntity getMuchPlaceRateInfo(long currentTime) {
        MuchPlaceInfoEntity mapPlaceInfoEntity = new MuchPlaceInfoEntity();
        // The entity is returned even when nothing is stored, so callers get a non-null object and
        // test hasActivityRate instead.
        mapPlaceInfoEntity.hasActivityRate = false;
        String strActivityRate = new SPData().getActivityRate();
        if (TextUtils.isEmpty(strActivityRate)) return mapPlaceInfoEntity;

        Gson gson = new Gson();
        ActivityInformation activityInfo = gson.fromJson(strActivityRate, ActivityInformation.class);
        if (activityInfo != null && activityInfo.getDiscounts() != null) {
            for (int i = 0; i < activityInfo.getDiscounts().size(); i++) {
                ActivityPart activityPart = activityInfo.getDiscounts().get(i);
                if (activityPart != null) {
                    try {
                        Long startTime = Long.valueOf(activityPart.getStartTime());
                        Long endTime = Long.valueOf(activityPart.getEndTime());
                        // The window is half-open: a part ending at time T no longer applies at T,
                        // while one starting at T does. Because of the break, the first matching
                        // part in list order wins.
                        if (currentTime >= startTime && currentTime < endTime) {
                            mapPlaceInfoEntity.price_rate = Double.valueOf(activityPart.getRateDiscount());
                            mapPlaceInfoEntity.service_rate = Double.valueOf(activityPart.getServiceDiscount());
                            // The place map is handed back whole so callers can look up per-place
                            // overrides themselves; price_rate and service_rate are only the part
                            // defaults.
                            mapPlaceInfoEntity.map = formatListToMap(activityPart);
                            // Unlike the single-place lookup, the flag is set for any matching
                            // part, even when both factors are 1.
                            mapPlaceInfoEntity.hasActivityRate = true;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return mapPlaceInfoEntity;

    }

    /**
     * 获取原价
     *
     * @param rate  服务费
     * @param price 电价
     * @return
     */
    public static String getOriginalCost(String rate, String price) {
        double tempRate = 0;
        double tempPrice = 0;
        try {
            // If rate fails to parse, price is never parsed and the sum is 0; if only price fails,
            // the sum is just the rate.
            tempRate = Double.valueOf(rate);
            tempPrice = Double.valueOf(price);
        } catch (Exception e) {

        }
        // The double sum is narrowed to float before formatting, so digits beyond float precision
        // are lost.
        return MathUtils.formatDecimalCeilToStringPreciseFive((float) (tempRate + tempPrice));
    }

    /**
     * 获取打折后实际花费
     *
     * @param originalServiceRate 服务费
     * @param originalPriceRate   电价
     * @param serviceRate         服务费打折率
     * @param priceRate           电价打折率
     * @return
     */
    public static String getRateCost(double originalServiceRate, double originalPriceRate, String serviceRate, String priceRate) {
        double tempserviceRate = 0;
        double temppriceRate = 0;
        try {
            // A failed parse of serviceRate leaves both factors at 0; a failed parse of priceRate
            // only zeroes the electricity part.
            tempserviceRate = Double.valueOf(serviceRate);
            temppriceRate = Double.valueOf(priceRate);
        } catch (Exception e) {

        }
        // Each component is its factor times the original price: originalPriceRate 1.0 with factor
        // 0.9, plus originalServiceRate 0.8 with factor 0.5, gives 0.9 + 0.4 = 1.3.
        return MathUtils.formatDecimalCeilToStringPreciseFive((float) (temppriceRate * originalPriceRate + tempserviceRate * originalServiceRate));
    }

    public static SinglePartInfoEntity getSinglePlaceRateInfo(long currentTime, String placeId) {
        SinglePartInfoEntity singlePartInfo = new SinglePartInfoEntity();
        singlePartInfo.hasActivityRate = false;
        String strActivityRate = new SPData().getActivityRate();

        if (TextUtils.isEmpty(strActivityRate)) return singlePartInfo;

        Gson gson = new Gson();
        ActivityInformation activityInfo = gson.fromJson(strActivityRate, ActivityInformation.class);
        if (activityInfo != null) {
            // Title and user type are filled whenever the JSON parses, even if no part is active
            // now.
            singlePartInfo.title = activityInfo.getActivityTitle();
            singlePartInfo.userType = activityInfo.getUserType();
        }
        if (activityInfo != null && activityInfo.getDiscounts() != null) {
            for (int i = 0; i < activityInfo.getDiscounts().size(); i++) {
                ActivityPart activityPart = activityInfo.getDiscounts().get(i);
                if (activityPart != null) {
                    try {
                        Long startTime = Long.valueOf(activityPart.getStartTime());
                        Long endTime = Long.valueOf(activityPart.getEndTime());
                        if (currentTime >= startTime && currentTime < endTime) {
                            // endTime is set before the factors are parsed, so if that parsing
                            // throws, endTime stays set while the loop moves on to later parts.
                            singlePartInfo.endTime = endTime;
                            Map<String, ActivityPlaceRate> map = formatListToMap(activityPart);
                            if (map.containsKey(placeId)) {
                                singlePartInfo.price_rate = Double.valueOf(map.get(placeId).getRateDiscount());
                                singlePartInfo.service_rate = Double.valueOf(map.get(placeId).getServiceDiscount());
                            } else {
                                singlePartInfo.price_rate = Double.valueOf(activityPart.getRateDiscount());
                                singlePartInfo.service_rate = Double.valueOf(activityPart.getServiceDiscount());
                            }
                            if (singlePartInfo.price_rate < 1 || singlePartInfo.service_rate < 1) {
                                singlePartInfo.hasActivityRate = true;
                            }
                            // The loop stops at the first part whose window contains currentTime,
                            // even when its factors give no discount.
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return singlePartInfo;

    }

}
