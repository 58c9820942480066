/*
 * Stateless helper that turns pile counts and distances into map labels, picks the rate whose
 * minute-of-day window holds the current time and prices it, clusters places that sit close on
 * screen, and sorts places by distance from the cached position. Rates flow from parseRateJson
 * through getCurrentRate to getCostPrice, and each step yields null when the step before gave
 * nothing. saveSearchRecord and getPlaceInSearchRecord share one preferences key that holds place
 * ids, newest first.
 */
package com.valsalin.hoocharge.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRate;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 充电场站助手
 */

public class ChargingPlaceHelper {
    /**
     * 格式化各地图上充电桩的数量文字
     *
     * @param pileCount 充电桩数
     */
    public String formatPileCountTextInMap(Integer pileCount) {
        if (pileCount == null) {
            pileCount = 0;
        }

        String result;
        if (pileCount < 1000) {
            result = String.valueOf(pileCount);
        } else if (pileCount < 10000) {
            // Integer division drops the remainder, so 2500 shows as 2k+.
            result = pileCount / 1000 + "k+";
        } else {
            StringBuilder builder = new StringBuilder();
            // Counts are shown in ten-thousands and capped at 9: 35000 shows 3w+, while 150000
            // gives 15 and so shows as 9w+.
            int value = pileCount / 10000;
            builder.append(value >= 10 ? 9 : value).append("w+");
            result = builder.toString();
        }

        return result;
    }

    public BigDecimal getCostPrice(ChargingPlaceRate rate) {
        // No base fee means no price; a missing service fee just adds nothing.
        if (rate == null || rate.getRateFee() == null) {
            return null;
        }

        if (rate.getServiceFee() == null) {
            return new BigDecimal(rate.getRateFee().toString());
        } else {
            // Both fees pass through their text form into BigDecimal, so 0.8 plus 0.4 sums to
            // exactly 1.2.
            return new BigDecimal(rate.getRateFee().toString()).add(new BigDecimal(rate.getServiceFee().toString()));
        }
    }

    public ChargingPlaceRate getCurrentRate(ChargingPlaceRate[] chargingPlaceRates) {
        // Arrays.asList would throw on a null array, so that case is caught here.
        if (chargingPlaceRates == null || chargingPlaceRates.length <= 0) {
            return null;
        }

        return getCurrentRate(Arrays.asList(chargingPlaceRates));
    }

    /**
     * 设置场站距离映射为距离+单位
     *
     * @param distance 距离
     * @return [0]: 距离值; [1]: 单位
     */
    public String[] getDistanceAndUnit(float distance) {
        String[] result;
        // Rounding comes before the threshold, so 999.6 m becomes 1000 and is shown in kilometres.
        int distanceInt = Math.round(distance);
        if (distanceInt < 1000) {
            result = new String[]{"" + distanceInt, AppContext.getInstance().getString(R.string.place_distance_format_m)};
        } else {
            float kilometer = distanceInt / 1000f;
            // For example, 1534.7 m rounds to 1535 and goes to MathUtils as 1.535 with one decimal
            // place.
            result = new String[]{MathUtils.formatDecimalRoundToString(kilometer, 1),
                    AppContext.getInstance().getString(R.string.place_distance_format_km)};
        }

        return result;
    }

    /**
     * 获取格式化后的距离
     *
     * @param distance 距离(m)
     * @return 格式化后的距离
     */
    public String getFromatDistanceString(float distance) {
        String distanceString;
        String unit;
        int distanceInt = Math.round(distance);
        if (distanceInt < 1000) {
            distanceString = distanceInt + "";
            unit = AppContext.getInstance().getString(R.string.home_map_distance_meters);
        } else {
            float kilometer = distanceInt / 1000f;
            distanceString = MathUtils.formatDecimalRoundToString(kilometer, 1);
            unit = AppContext.getInstance().getString(R.string.home_map_distance_km);
        }

        // The unit resource serves as the format pattern, so the number appears only where it
        // holds a placeholder such as %s.
        return String.format(unit, distanceString);
    }

    /**
     * 获取搜索记录中的充电场站
     */
    public List<ChargingPlace> getPlaceInSearchRecord(Long cityId, int count) {
        // Null, not an empty list, marks no result here and on each later early exit.
        if (cityId == null) {
            return null;
        }

        // This is the same preferences file and key that saveSearchRecord writes: ids joined by
        // commas, newest first.
        SharedPreferences preferences = AppContext.getInstance().getSharedPreferences("search_record", Context.MODE_PRIVATE);
        String placesIds = preferences.getString("search_record_place_id", null);
        List<Long> placeIdList = null;
        if (!StringUtils.isBlank(placesIds)) {
            String[] amount = placesIds.split(",");
            if (amount != null && amount.length > 0) {
                placeIdList = new ArrayList<>(amount.length);
                String temp;
                for (int i = 0, size = amount.length; i < size; i++) {
                    temp = amount[i];
                    if (!StringUtils.isBlank(temp)) {
                        try {
                            // A token that is not a number is logged and skipped, and the other
                            // ids are kept.
                            placeIdList.add(Long.parseLong(temp));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if (placeIdList == null || placeIdList.isEmpty()) {
            return null;
        }

        List<ChargingPlace> places = DaoManager.getInstance().getChargingPlaceDao().findByCityIdAndIds(cityId, placeIdList);
        if (places == null || places.isEmpty()) {
            return null;
        }

        // A count of 0 yields an empty list; a negative count makes this constructor throw.
        List<ChargingPlace> result = new ArrayList<>(count);
        // Following the saved id order keeps the newest search first, and ids with no place in
        // this city drop out: history 9,5,7 with place 5 in another city and count 2 gives 9 then
        // 7.
        for (Long placeId : placeIdList) {
            if (result.size() >= count) {
                break;
            }

            for (ChargingPlace place : places) {
                if (placeId != null && place != null && place.getPlaceId() != null) {
                    if (placeId.longValue() == place.getPlaceId().longValue()) {
                        result.add(place);
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 合并靠近距离范围内的充电场站
     *
     * @param projection             百度地图Projection，用于地理坐标点与像素点转换
     * @param mergeChargingPlaceSize 合并范围的大小(px)
     * @param places                 需要合并的充电场站
     * @return 合并后的充电场站
     */
    public List<ChargingPlace> mergeChargingPlace(Projection projection, float mergeChargingPlaceSize, List<ChargingPlace> places) {
        // Fewer than two places are returned as the same list, untouched.
        if (places == null || places.size() < 2) {
            return places;
        }

        int size = places.size();
        List<ChargingPlace> newPlaces = new ArrayList<>(size);
        // These are indexes already absorbed by an earlier place. They are skipped both as anchors
        // and as candidates, so each place joins at most one cluster.
        Set<Integer> mergedIndex = new HashSet<>();
        ChargingPlace place, temp;
        for (int i = 0; i < size; i++) {
            if (mergedIndex.contains(i)) {
                continue;
            }

            place = places.get(i);
            // Absorbed counts accumulate onto the anchor, and the sum and the merged flag are
            // written onto the input objects themselves.
            int pileAmount = place.getPileAmount();
            LatLng latLng = new LatLng(place.getLat(), place.getLng());
            for (int j = i + 1; j < size; j++) {
                if (mergedIndex.contains(j)) {
                    continue;
                }

                temp = places.get(j);
                // Metres are converted to pixels through the map projection, so merging depends on
                // the current scale. Distance is measured to the anchor only: with B 30 px from A,
                // and C 30 px from B but 60 px from A, a size of 40 merges B into A and leaves C
                // alone.
                if (projection.metersToEquatorPixels((float) DistanceUtil.getDistance(latLng, new LatLng(temp.getLat(), temp.getLng())))
                        <= mergeChargingPlaceSize) {
                    // 合并到上一个
                    pileAmount += temp.getPileAmount();
                    mergedIndex.add(j);
                    if (!place.getMerged()) {
                        place.setMerged(true);
                    }
                }
            }

            place.setPileAmount(pileAmount);
            newPlaces.add(place);
        }

        return newPlaces;
    }

    public ChargingPlaceRate getCurrentRate(List<ChargingPlaceRate> chargingPlaceRates) {
        // 说明没有对应的费率
        if (chargingPlaceRates == null || chargingPlaceRates.isEmpty()) {
            return null;
        }

        ChargingPlaceRate rate = null;
        // These are minutes since DateUtils.getStartTimeOfDay(); if that is today's midnight,
        // 14:30 gives 870.
        int minute = (int) ((Calendar.getInstance().getTimeInMillis() - DateUtils.getStartTimeOfDay()) / (60 * 1000));
        for (ChargingPlaceRate temp : chargingPlaceRates) {
            // Windows missing either bound are ignored, not treated as all day.
            if (temp == null || temp.getStartTime() == null || temp.getEndTime() == null) {
                continue;
            }

            // Bounds are inclusive plain minutes, so a window cannot wrap past midnight (1320 to
            // 360 never matches), and at a shared boundary the earlier list entry wins.
            if (minute >= temp.getStartTime() && minute <= temp.getEndTime()) {
                rate = temp;
                break;
            }
        }

        return rate;
    }

    public ChargingPlaceRate[] parseRateJson(String json) {
        // Only text shaped like a JSON array reaches Gson; null, empty or other text yields null.
        if (!StringUtils.isEmpty(json) && json.startsWith("[") && json.endsWith("]")) {
            try {
                // Gson maps [] to an empty array, which getCurrentRate(ChargingPlaceRate[]) treats
                // as no rate; malformed input is logged and also gives null.
                return new Gson().fromJson(json, ChargingPlaceRate[].class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 保存场站搜索记录，格式：xxx,xxx,xxx
     *
     * @param placeId 充电场站编号
     */
    public void saveSearchRecord(String placeId) {
        SharedPreferences preferences = AppContext.getInstance().getSharedPreferences("search_record", Context.MODE_PRIVATE);
        // The id moves or is added to the front, matching whole comma-delimited entries so that
        // saving 7 does not disturb an entry 17.
        String placesIds = preferences.getString("search_record_place_id", null);
        // placeId,placeId,placeId
        if (StringUtils.isEmpty(placesIds)) {
            placesIds = placeId;
        } else if (placesIds.contains("," + placeId + ",")) {
            // For example, 5,7,9 saving 7 becomes 7,5,9.
            placesIds = placeId + "," + placesIds.replace("," + placeId + ",", ",");
        } else if (placesIds.endsWith("," + placeId)) {
            // When the id is the last entry, it and its comma are cut off the tail, so 5,7,9
            // saving 9 becomes 9,5,7.
            placesIds = placeId + "," + placesIds.substring(0, placesIds.length() - placeId.length() - 1);
        } else if (!placesIds.equals(placeId) && !placesIds.startsWith(placeId + ",")) {
            // New ids are prepended; an id that is already first, or is the only entry, leaves the
            // string unchanged.
            placesIds = placeId + "," + placesIds;
        }

        // 最多保存20个充电场站的编号
        if (!StringUtils.isEmpty(placesIds)) {
            String[] amount = placesIds.split(",");
            // One new id on 20 stored gives 21 entries, so the oldest is cut off at the last
            // comma.
            if (amount != null && amount.length == 21) {
                int lastIndex = placesIds.lastIndexOf(",");
                if (lastIndex > 0) {
                    placesIds = placesIds.substring(0, lastIndex);
                }
            } else if (amount != null && amount.length > 21) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 20; i++) {
                    builder.append(amount[i]);
                    builder.append(",");
                }

                builder.deleteCharAt(builder.length() - 1);
                placesIds = builder.toString();
            }
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("search_record_place_id", placesIds);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read already sees the new list.
        editor.apply();
    }

    /**
     * 场站按照距离从低到高排序
     *
     * @param chargingPlaces 需要排序的场站
     */
    public void sortChargingPlaceByDistance(List<ChargingPlace> chargingPlaces) {
        if (MyPositionCache.getMyPosition() == null ||
                chargingPlaces == null || chargingPlaces.isEmpty()) {
            return;
        }

        // One place needs no ordering, but its distance is still filled in as in the sorted case.
        if (chargingPlaces.size() == 1) {
            // 只有一个直接取充电场站的距离
            double distance = DistanceUtil.getDistance(new LatLng(chargingPlaces.get(0).getLat(), chargingPlaces.get(0)
                    .getLng()), MyPositionCache.getMyMapPosition());
            chargingPlaces.get(0).setDistance(distance);

        } else {
            // The comparator recomputes both distances on every comparison and stores them on the
            // places, so after sorting, nearest first, each place carries its distance from the
            // cached map position.
            Collections.sort(chargingPlaces, new Comparator<ChargingPlace>() {
                @Override
                public int compare(ChargingPlace t1, ChargingPlace t2) {
                    double distance1 = DistanceUtil.getDistance(new LatLng(t1.getLat(), t1.getLng()),
                            MyPositionCache.getMyMapPosition());
                    t1.setDistance(distance1);
                    double distance2 = DistanceUtil.getDistance(new LatLng(t2.getLat(), t2.getLng()),
                            MyPositionCache.getMyMapPosition());
                    t2.setDistance(distance2);

                    return distance1 == distance2 ? 0 : (distance1 < distance2 ? -1 : 1);
                }
            });
        }
    }
}
