/*
 * Handles charging-place data. It finds the rate covering the current time of day, turns a rate
 * into a display DTO with time range, tier label and summed price, formats distances in metres or
 * kilometres, parses rate lists from JSON, and sorts places by distance from MyPositionCache. Rate
 * start and end times are minute counts: they are compared with minutes elapsed since
 * DateUtils.getStartTimeOfDay() and split into hours and minutes by dividing by 60. parseRateJson
 * drops rates with null fees or times, which computeFeesAndTimes would otherwise unbox and fail
 * on. The only state touched is the distance written onto each place.
 */
package com.valsalin.hoocharge.biz;

import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRate;
import com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceBiz {

    /**
     * Returns "HH:mm-HH:mm" for the first rate whose inclusive start-to-end range holds the
     * current minute. It returns "" when the list is null or empty or when no rate matches.
     */
    public String getCurrentTime(List<ChargingPlaceRate> chargingPlaceRateList){
        String currentPeriod = "";


        if (chargingPlaceRateList != null && !chargingPlaceRateList.isEmpty()) {
            Calendar instance = Calendar.getInstance();
            long startTimeOneDay = DateUtils.getStartTimeOfDay();
            long nowTime = instance.getTimeInMillis();
            long interval = nowTime - startTimeOneDay;
            // For example, at 14:35 the interval is 52,500,000 ms, which gives 875 minutes.
            int minutes = (int) (interval / (1000 * 60));
            for (ChargingPlaceRate rate : chargingPlaceRateList) {
                if (rate != null && rate.getStartTime() != null && rate.getEndTime() != null) {
                    // Both bounds are inclusive. If one rate ends at 480 and the next starts at
                    // 480, the one earlier in the list wins at minute 480.
                    boolean isCurrentRate = minutes >= rate.getStartTime() && minutes <= rate.getEndTime();
                    if (isCurrentRate) {
                        String startTimeStr;
                        String endTimeStr;
                        int startTime = rate.getStartTime();
                        int hourStart = startTime / 60;
                        int minuteStart = startTime - hourStart * 60;
                        // Zero-padded to two digits. For example, a start of 510 gives hour 8 and
                        // minute 30, so "08:30".
                        startTimeStr = (hourStart < 10 ? "0" + hourStart : "" + hourStart) + ":" + (minuteStart < 10 ? "0" + minuteStart : "" + minuteStart);

                        int endTime = rate.getEndTime();
                        int hourEnd = endTime / 60;
                        int minuteEnd = endTime - hourEnd * 60;
                        endTimeStr = (hourEnd < 10 ? "0" + hourEnd : "" + hourEnd) + ":" + (minuteEnd < 10 ? "0" + minuteEnd : "" + minuteEnd);

                        currentPeriod = startTimeStr + "-" + endTimeStr;
                        break;

                    }
                }
            }
        }

        return currentPeriod;
    }

    /**
     * Uses the same inclusive first-match search as getCurrentTime but returns the rate object, or
     * null when the list is null or empty or nothing matches.
     */
    public ChargingPlaceRate getCurrentRate(List<ChargingPlaceRate> chargingPlaceRateList){
        ChargingPlaceRate currentRate = null;
        if (chargingPlaceRateList != null && !chargingPlaceRateList.isEmpty()) {
            Calendar instance = Calendar.getInstance();
            long startTimeOneDay = DateUtils.getStartTimeOfDay();
            long nowTime = instance.getTimeInMillis();
            long interval = nowTime - startTimeOneDay;
            int minutes = (int) (interval / (1000 * 60));
            for (ChargingPlaceRate rate : chargingPlaceRateList) {
                if (rate != null && rate.getStartTime() != null && rate.getEndTime() != null) {
                    boolean isCurrentRate = minutes >= rate.getStartTime() && minutes <= rate.getEndTime();
                    if (isCurrentRate) {
                        currentRate = rate;
                        break;
                    }
                }
            }
        }

        return currentRate;
    }

    public ElectricityFeesDTO computeFeesAndTimes(ChargingPlaceRate rate) {
        String currentPeriod = "";
        String timeType = null;
        String priceStr = null;

        // rate must be non-null with non-null start and end times, because both are unboxed to int
        // here. Rates returned by parseRateJson meet this.
        int startTime = rate.getStartTime();
        int hourStart = startTime / 60;
        int minuteStart = startTime - hourStart * 60;
        String startTimeStr = (hourStart < 10 ? "0" + hourStart : "" + hourStart) + ":" + (minuteStart < 10 ? "0" + minuteStart : "" + minuteStart);

        int endTime = rate.getEndTime();
        int hourEnd = endTime / 60;
        int minuteEnd = endTime - hourEnd * 60;
        String endTimeStr = (hourEnd < 10 ? "0" + hourEnd : "" + hourEnd) + ":" + (minuteEnd < 10 ? "0" + minuteEnd : "" + minuteEnd);

        currentPeriod = startTimeStr + "-" + endTimeStr;

        // The shown price is rate fee plus service fee from getCostPrice, formatted from its float
        // value. priceStr stays null when the rate fee is null.
        BigDecimal price = getCostPrice(rate);
        if (price != null) {
            priceStr = MathUtils.formatDecimalCeilToStringPreciseFive(price.floatValue());
        }

        Integer rateType = rate.getRateType();

        ElectricityFeesDTO dto = new ElectricityFeesDTO();
        // Types 1 to 4 select the place_idle, place_normal, place_busy and place_peak labels with
        // the matching timeUIType. Any other or null type leaves timeType null and timeUIType
        // unset.
        if (rateType != null) {
            switch (rateType) {
                case 1:
                    timeType = AppContext.getInstance().getString(R.string.place_idle);
                    dto.timeUIType.set(1);
                    break;
                case 2:
                    timeType = AppContext.getInstance().getString(R.string.place_normal);
                    dto.timeUIType.set(2);
                    break;
                case 3:
                    timeType = AppContext.getInstance().getString(R.string.place_busy);
                    dto.timeUIType.set(3);
                    break;
                case 4:
                    timeType = AppContext.getInstance().getString(R.string.place_peak);
                    dto.timeUIType.set(4);
                    break;
            }
        }
        dto.servicePrice.set(rate.getServiceFee());
        dto.lightningPrice.set(rate.getRateFee());
        dto.time.set(currentPeriod);
        dto.timeType.set(timeType);
        dto.price.set(priceStr);
        dto.startTime = rate.getStartTime();
        dto.endTime = rate.getEndTime();
        return dto;
    }

    /**
     * 计费规则的成本价
     *
     * @param rate 要计算的计费规则
     */
    public BigDecimal getCostPrice(ChargingPlaceRate rate) {
        // A null rate or null rate fee gives null, and a null service fee counts as zero. Each
        // value goes through toString into a BigDecimal, so fees 0.8 and 0.4 sum to exactly 1.2
        // with no binary floating-point error.
        BigDecimal price = null;

        if (rate != null && rate.getRateFee() != null) {
            if (rate.getServiceFee() == null) {
                price = new BigDecimal(rate.getRateFee().toString());
            } else {
                price = new BigDecimal(rate.getRateFee().toString()).add(new BigDecimal(rate.getServiceFee().toString()));
            }
        }

        return price;
    }

    /**
     * Returns {number, unit}. The distance is rounded to whole metres first, so 999.6 becomes 1000
     * and takes the kilometre branch, formatted to one decimal by MathUtils.
     */
    public String[] getDistanceAndUnit(float distance) {
        int distanceInt = Math.round(distance);
        String distanceStr;
        String unit;
        if (distanceInt < 1000) {
            distanceStr = distanceInt + "";
            unit = AppContext.getInstance().getString(R.string.place_distance_format_m);
        } else {
            distanceStr = MathUtils.formatDecimalRoundToString(distanceInt / 1000f, 1);
            unit = AppContext.getInstance().getString(R.string.place_distance_format_km);
        }

        return new String[]{distanceStr, unit};

    }

    /**
     * Uses the same metre and kilometre split, but the chosen resource is a format string that
     * receives the number through String.format, producing one display string.
     */
    public String getFromatDistanceString(float distance) {
        int distanceInt = Math.round(distance);
        String distanceStr;
        String meters;
        if (distanceInt < 1000) {
            distanceStr = distanceInt + "";
            meters = AppContext.getInstance().getString(R.string.home_map_distance_meters);
        } else {
            distanceStr = MathUtils.formatDecimalRoundToString(distanceInt / 1000f, 1);
            meters = AppContext.getInstance().getString(R.string.home_map_distance_km);
        }

        return String.format(meters, distanceStr);

    }

    public List<ChargingPlaceRate> parseRateJson(String returnDataString) {
        ChargingPlaceRate[] rateArray = null;
        // Only text that starts with "[" and ends with "]" is parsed as an array. Parse errors are
        // printed and leave rateArray null.
        if (!StringUtils.isBlank(returnDataString) && returnDataString.startsWith("[") && returnDataString.endsWith("]")) {
            try {
                Gson gson = new Gson();
                rateArray = gson.fromJson(returnDataString, ChargingPlaceRate[].class);
            } catch (Exception e) {
                rateArray = null;
                e.printStackTrace();
            }
        }
        List<ChargingPlaceRate> rates = null;
        // Returns null when nothing was parsed. It can still return an empty list when every entry
        // is filtered out.
        if (rateArray != null && rateArray.length > 0) {
            rates = new ArrayList<>(rateArray.length);
            ChargingPlaceRate rate;
            int len = rateArray.length;
            for (int i = 0; i < len; i++) {
                rate = rateArray[i];
                // Keeps an entry only if both fees and both times are present and end is not
                // before start. For example, start 600 with end 540 is dropped.
                if (rate != null && rate.getRateFee() != null && rate.getServiceFee() != null && rate.getStartTime() != null && rate.getEndTime() != null && rate.getEndTime() >= rate.getStartTime()) {
                    rates.add(rate);
                }
            }
        }

        return rates;
    }

    /**
     * Sorts the list in place by ascending distance and stores each computed distance on the
     * place. Nothing happens when the position is unknown or the list is null or empty.
     */
    public void sortPlaceByDistance(final List<ChargingPlace> chargingPlaces) {
        final MyPositionCache.LatLng myPosition = MyPositionCache.getMyPosition();
        if (myPosition != null && chargingPlaces != null && !chargingPlaces.isEmpty()) {
            // A one-element list is handled apart because sorting it makes no comparisons, so the
            // comparator would never set its distance.
            if (chargingPlaces.size() == 1) {
                double distance = LocationUtils.getDistance(new MyPositionCache.LatLng(chargingPlaces.get(0).getLat(), chargingPlaces.get(0).getLng()), myPosition);
                chargingPlaces.get(0).setDistance(distance);
            } else {
                Collections.sort(chargingPlaces, new Comparator<ChargingPlace>() {
                    @Override
                    public int compare(ChargingPlace placeA, ChargingPlace placeB) {
                        // Distances are recomputed on every comparison, and each call writes the
                        // distance onto both places.
                        double distanceA = LocationUtils.getDistance(new MyPositionCache.LatLng(placeA.getLat(), placeA.getLng()), myPosition);
                        placeA.setDistance(distanceA);
                        double distanceB = LocationUtils.getDistance(new MyPositionCache.LatLng(placeB.getLat(), placeB.getLng()), myPosition);
                        placeB.setDistance(distanceB);

                        // A double difference can't be returned as an int, so an explicit
                        // three-way result is used. Collections.sort is stable, so places at equal
                        // distance keep their original order.
                        return distanceA == distanceB ? 0 : (distanceA < distanceB) ? -1 : 1;
                    }
                });
            }

        }
    }


}
